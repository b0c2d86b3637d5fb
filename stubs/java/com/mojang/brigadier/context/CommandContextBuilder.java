// Stand-in for Brigadier's CommandContextBuilder: what parsing has gathered so far.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;

import java.util.HashMap;
import java.util.Map;

public class CommandContextBuilder<S> {
    private final S source;
    private final Map<String, Object> arguments = new HashMap<>();
    private Command<S> command;
    private boolean hasNodes;

    public CommandContextBuilder(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }

    public void withArgument(String name, Object value) {
        arguments.put(name, value);
    }

    /**
     * Brigadier records the node and its range here; the command comes from a separate
     * withCommand.
     */
    public void withNode(Command<S> command) {
        this.command = command;
        this.hasNodes = true;
    }

    public boolean hasNodes() {
        return hasNodes;
    }

    public Command<S> getCommand() {
        return command;
    }

    public CommandContext<S> build() {
        return new CommandContext<>(source, arguments);
    }
}

// Stand-in for Brigadier's CommandDispatcher: registers command trees, parses typed input along
// them and runs the command reached, by Brigadier's documented rules.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public ParseResults<S> parse(String command, S source) {
        StringReader reader = new StringReader(command);
        CommandContextBuilder<S> context = new CommandContextBuilder<>(source);
        List<CommandSyntaxException> errors = new ArrayList<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            int start = reader.getCursor();
            CommandNode<S> matched = null;
            errors.clear();
            // The first relevant child that parses wins, and no others are tried; Brigadier parses
            // every relevant child and keeps the best result, so a later sibling that would get
            // further is never reached here.
            for (CommandNode<S> child : node.getRelevantNodes(reader)) {
                // A node whose requirement fails can't be reached.
                if (!child.canUse(source)) continue;
                reader.setCursor(start);
                try {
                    child.parse(reader, context);
                    if (reader.canRead() && reader.peek() != ' ')
                        throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
                    matched = child;
                    break;
                } catch (CommandSyntaxException e) {
                    errors.add(e);
                }
            }
            if (matched == null) {
                reader.setCursor(start);
                break;
            }
            // Arguments parsed after a redirect go into this same context; Brigadier starts a
            // child context for them.
            context.withNode(matched.getCommand());
            if (!reader.canRead()) break;
            reader.skip();
            // A redirect goes on parsing at the target's children, without the target's command.
            node = matched.getRedirect() != null ? matched.getRedirect() : matched;
        }
        return new ParseResults<>(context, reader, errors);
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) throw parse.getExceptions().get(0);
            throw new CommandSyntaxException(parse.getContext().hasNodes() ? "Incorrect argument for command" : "Unknown command");
        }
        Command<S> command = parse.getContext().getCommand();
        if (command == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return command.run(parse.getContext().build());
    }
}

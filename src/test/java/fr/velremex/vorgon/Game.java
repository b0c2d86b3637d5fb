/*
 * Runs each test game through Host, loaded by a private class loader that defines Host's classes
 * itself, so every Game starts with fresh static state in the mod, such as an empty vanish map.
 * Files written to the working folder persist between games. server and client clear vorgon_logs
 * and config first; restart keeps them so stored data is read back. run feeds lines to the host
 * and returns captured stdout. call and player reach game objects by reflection, since their
 * classes differ from the test's own.
 */
package fr.velremex.vorgon;

import example.Host;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.function.Consumer;
import java.util.stream.Stream;

/**
 * A game run by the example's host in a class loader of its own, so that the mod's and the
 * stand-ins' static state starts anew, as after a restart. Files stay in the working folder.
 */
class Game {
    final Consumer<String> host;
    final ClassLoader loader;

    private Game(String clientUser) throws Exception {
        // Everything found at this location is loaded again for each Game.
        URL classes = Host.class.getProtectionDomain().getCodeSource().getLocation();
        loader = new URLClassLoader(new URL[]{classes}, Game.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // The per-name lock keeps two threads from defining the same class twice.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> type = findLoadedClass(name);
                    // Child-first only for classes at that location: a class found there is
                    // defined here even if the parent has it. Anything else, such as JUnit or the
                    // JDK, goes to the parent, so shared types stay identical.
                    if (type == null && findResource(name.replace('.', '/') + ".class") != null) type = findClass(name);
                    return type != null ? type : super.loadClass(name, resolve);
                }
            }
        };
        @SuppressWarnings("unchecked")
        Consumer<String> started = (Consumer<String>) capture(() -> loader.loadClass(Host.class.getName())
                .getConstructor(String.class).newInstance(clientUser));
        host = started;
    }

    /** A server, in a working folder emptied of the mod's files. */
    static Game server() throws Exception {
        clean();
        return new Game(null);
    }

    /** A client for the user, with the game server in the same process, in an emptied folder. */
    static Game client(String user) throws Exception {
        clean();
        return new Game(user);
    }

    /** A server that reads back the files the last game left. */
    static Game restart() throws Exception {
        return new Game(null);
    }

    static void clean() throws IOException {
        for (String folder : new String[]{"vorgon_logs", "config"}) {
            if (!Files.exists(Path.of(folder))) continue;
            try (Stream<Path> files = Files.walk(Path.of(folder))) {
                // Reverse order deletes files before their folders, since a folder must be empty
                // to go. A failed delete only returns false and is ignored.
                files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
    }

    /** Feeds the lines to the host and returns what it printed. */
    String run(String... lines) {
        return capture(() -> {
            // Lines go to the host in order; returning null makes capture hand back the printed
            // text.
            for (String line : lines) host.accept(line);
            return null;
        }).toString();
    }

    /** Calls the named method of the game's object (or class, for a static one) by reflection. */
    Object call(Object target, String method, Object... args) throws ReflectiveOperationException {
        Class<?> type = target instanceof Class<?> c ? c : target.getClass();
        for (Method m : type.getMethods()) {
            // Methods are matched by name and argument count only, and the first public match
            // wins; overloads with equal counts are not told apart.
            if (m.getName().equals(method) && m.getParameterCount() == args.length) return m.invoke(target instanceof Class ? null : target, args);
        }
        throw new NoSuchMethodException(method);
    }

    Object player(String name) throws ReflectiveOperationException {
        Object server = host.getClass().getField("server").get(host);
        // Reads the host's public server field, then calls the two named methods in turn, the
        // second with the player's name.
        return call(call(server, "m_6846_"), "m_11255_", name);
    }

    interface Action {
        Object run() throws Exception;
    }

    private static Object capture(Action action) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Object result = action.run();
            // A non-null result wins over the printed text, which is why run's action returns
            // null.
            return result != null ? result : printed.toString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw e instanceof RuntimeException r ? r : new IllegalStateException(e);
        } finally {
            System.setOut(out);
            // Stdout is restored and the captured text echoed to it, even when the action threw,
            // so test logs still show it.
            out.print(printed.toString(StandardCharsets.UTF_8));
        }
    }
}

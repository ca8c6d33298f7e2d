package org.cocos2dx.javascript;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralnevo.lib.core.ralnevo;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: takes AppActivity through create, start and resume, then runs each line of a
 * commands file ("replier command {json}") through the bridge and prints the reply and events.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void run() throws Exception {
        // The commands file comes from the "commands" system property, with the examples file as
        // the default.
        String file = System.getProperty("commands");
        if (file == null || file.isEmpty())
            file = "examples/commands.txt";
        Game.start();
        printEvents();
        for (String line : Files.readAllLines(Paths.get(file))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            // Splits into at most three parts, so JSON containing spaces stays whole; a missing
            // third part becomes "{}".
            String[] parts = line.split("\\s+", 3);
            System.out.println("> " + line);
            String reply = ralnevo.callCommand(parts[0], parts[1], parts.length > 2 ? parts[2] : "{}");
            // The first idle runs work posted on the main looper; the second delivers replies that
            // background threads posted during the sleep.
            Game.idle();
            Thread.sleep(200); // lets work that plugins run in the background answer
            Game.idle();
            System.out.println("< " + reply);
            printEvents();
        }
    }

    private static void printEvents() {
        List<String> events = Game.events();
        for (String event : events)
            System.out.println("  event: " + event);
        // Clearing the log makes each command print only the events it caused.
        ShadowLog.clear();
    }
}

package net.jalrobex.pets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.bukkit.plain.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    @TempDir
    Path serverDir;

    @Test
    void startStopsAtTheLicenceTaskBeforeAnythingElseRuns() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        String input = "join Steve\npets\nSteve /pets\nquit Steve\n";
        int rc = Host.run(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)),
                new PrintStream(log, true, StandardCharsets.UTF_8), serverDir.toFile());
        String out = log.toString(StandardCharsets.UTF_8);

        assertEquals(0, rc, out);
        assertTrue(out.contains("Enabling Pets v1.0"), out);
        // Core starts its licence task first; the task's string table is empty, so its class fails to initialise.
        assertTrue(out.contains("ExceptionInInitializerError"), out);
        assertTrue(out.contains("Core$1.<clinit>"), out);
        // Nothing behind the licence task ran: no config was saved and the command has no executor.
        assertFalse(new File(serverDir.toFile(), "plugins/Pets/config.yml").exists(), out);
    }
}

package com.norvefen.oversea;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/**
 * Starts the program as Android would and runs an optional file of steps (-Dsteps=FILE), one a line:
 * {@code tap ID-OR-TEXT}, {@code type ID TEXT}, {@code back}, {@code wait SECONDS},
 * {@code dialog positive|negative|neutral}; lines starting with # are comments.
 * After the start and each step it prints the screen and saves a screenshot under target/run/.
 * Run: mvn -B -ntp test -Dtest=AppRunner [-Dsteps=FILE]
 */
@RunWith(HostClock.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class AppRunner {

    @Test
    public void run() throws Exception {
        String steps = System.getProperty("steps");
        List<String> lines = steps == null || steps.isEmpty() ? Collections.emptyList() : Files.readAllLines(new File(steps).toPath());
        AppHost host = new AppHost(new File("target/run"));
        host.start().settle().show("start");
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] word = line.split("\\s+", 3);
            switch (word[0]) {
                case "tap": host.tap(line.substring(4).trim()); break;
                case "type": host.type(word[1], word.length > 2 ? word[2] : ""); break;
                case "back": host.back(); break;
                case "wait": host.pass((long) (Double.parseDouble(word[1]) * 1000)); break;
                case "dialog": answer(word[1]); host.settle(); break;
                case "network": host.online(word[1].equals("on")); break;
                default: throw new IllegalArgumentException("unknown step: " + line);
            }
            host.show(line);
        }
    }

    private static void answer(String which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int button = which.equals("positive") ? DialogInterface.BUTTON_POSITIVE
                : which.equals("negative") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL;
        ((AlertDialog) dialog).getButton(button).performClick();
    }
}

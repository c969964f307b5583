/*
 * Checks that SecurePrefs reads a string and a long back as written and that its preference files
 * never hold the plain text. It also checks that shouldCreateShortcut says yes only on its first
 * call.
 */
package com.lanbetix.lzlj.push.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurePrefsTest {

    @Test
    public void storedValuesReadBackAndAreKeptEncoded() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        SecurePrefs.setStringValue1(ctx, "推送 secret=1");
        assertEquals("推送 secret=1", SecurePrefs.getStringValue1(ctx));

        // Reads every file under dataDir/shared_prefs as UTF-8; none may contain "secret", so the
        // value must be stored in an encoded form.
        File[] files = new File(ctx.getDataDir(), "shared_prefs").listFiles();
        assertTrue(files.length > 0);
        for (File file : files) {
            assertFalse(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("secret"));
        }

        // A negative long outside the int range, so any narrowing or loss of sign would read back
        // differently.
        SecurePrefs.setLongValue1(ctx, -1234567890123L);
        assertEquals(-1234567890123L, SecurePrefs.getLongValue1(ctx));
    }

    @Test
    public void shortcutIsMadeOnce() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The test application starts with no prefs, so the first call answers true and records
        // it, and the second answers false.
        assertTrue(SecurePrefs.shouldCreateShortcut(ctx));
        assertFalse(SecurePrefs.shouldCreateShortcut(ctx));
    }
}

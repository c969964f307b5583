/*
 * Checks that PushStore's constructor throws an Error for the keys given, and that PushStorage
 * then finds no entry "42" and lists no entries for the application.
 */
package com.lanbetix.lzlj.push.storage;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushStoreTest {

    @Test
    public void keyCheckRefusesAndTheStoreJobsFindNothing() {
        Context ctx = RuntimeEnvironment.getApplication();
        // assertThrows asks for Error, so a constructor that threw an ordinary Exception would
        // fail the test.
        assertThrows(Error.class, () -> new PushStore(ctx, "some-key"));
        assertThrows(Error.class, () -> new PushStore(ctx, ""));

        // behind the refused key, the entries the views ask for are not there
        assertNull(PushStorage.findEntry(ctx, "42"));
        assertTrue(PushStorage.listEntries(ctx).isEmpty());
    }
}

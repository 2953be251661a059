/*
 * Checks four utilities directly against the application context: FileUtil's size text, CopyUtil's
 * clipboard round trip, EncryptUtil's encrypt and decrypt pair, and JsonUtil's tolerant parsing
 * into User. The tests share no state; the base class supplies only the Robolectric runner and
 * per-test setup.
 */
package com.pellatro.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.pellatro.AppTestBase;
import com.pellatro.factory.data.accout.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Sizes shown for downloads, the clipboard, the stored-secret cipher and tolerant JSON reading. */
public class UtilsTest extends AppTestBase {

    @Test
    public void sizeTakesLargestUnitAboveOne() {
        FileUtil f = new FileUtil();
        // A unit is chosen only when the size is above one of it: 1024 B stays in bytes while 1536
        // B is 1.50 KB; 5 << 19 is 2.5 times 2^20, shown as 2.50 MB, and 1 << 41 is 2 times 2^40,
        // shown as 2.00 TB.
        assertEquals("0.00 B", f.formatSize(0));
        assertEquals("1024.00 B", f.formatSize(1024));
        assertEquals("1.50 KB", f.formatSize(1536));
        assertEquals("2.50 MB", f.formatSize(5L << 19));
        assertEquals("3.00 GB", f.formatSize(3L << 30));
        assertEquals("2.00 TB", f.formatSize(1L << 41));
    }

    @Test
    public void copiedTextPastesBackAndOtherClipsDoNot() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(CopyUtil.pasteText(context));
        CopyUtil.copyText(context, "helper_account_7");
        assertEquals("helper_account_7", CopyUtil.pasteText(context));

        // Other clip kinds: an item holding only an Intent has no text and pastes as an empty
        // string, while a raw URI clip pastes as null.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(new ClipData("intent", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, new ClipData.Item(new Intent())));
        assertEquals("", CopyUtil.pasteText(context));
        clipboard.setPrimaryClip(ClipData.newRawUri("file", android.net.Uri.parse("content://x/1")));
        assertNull(CopyUtil.pasteText(context));
    }

    @Test
    public void cipherRoundTripsAndRejectsForeignText() {
        String plain = "{\"nickname\":\"小王\",\"realPass\":\"pw-2468\"}";
        String cipher = EncryptUtil.encrypt(plain);
        assertNotEquals(plain, cipher);
        assertEquals(plain, EncryptUtil.decrypt(cipher));
        // Null input encrypts to an empty string, and empty, never-encrypted or truncated text
        // decrypts to an empty string instead of throwing.
        assertEquals("", EncryptUtil.encrypt(null));
        assertEquals("", EncryptUtil.decrypt(""));
        assertEquals("", EncryptUtil.decrypt("not a cipher"));
        assertEquals("", EncryptUtil.decrypt(EncryptUtil.encrypt("other").substring(4)));
    }

    @Test
    public void badJsonGivesNull() {
        assertEquals("小王", JsonUtil.GsonToBean("{\"uid\":3,\"nickname\":\"小王\"}", User.class).getNickname());
        // Truncated JSON, a JSON array, a string where a number is expected and null input all
        // come back as null rather than an exception.
        assertNull(JsonUtil.GsonToBean("{\"uid\":", User.class));
        assertNull(JsonUtil.GsonToBean("[1,2]", User.class));
        assertNull(JsonUtil.GsonToBean("{\"uid\":\"three\"}", User.class));
        assertNull(JsonUtil.GsonToBean(null, User.class));
    }
}

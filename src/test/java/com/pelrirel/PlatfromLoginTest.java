/*
 * Robolectric tests for PlatfromLogin: loginWith starts the login view and clicks its button, and
 * the listener records bcs, uuid or the error. The first test uses a fresh RSA key pair to decrypt
 * bcs back to the uuid kept in "SP", checks the saved login parameters and the button's gravity
 * for portrait and landscape, and checks that the uuid survives a second login. The second test
 * expects an unusable key to give an error and closeLoginView to remove the view.
 */
package com.pelrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.lovegameboy.R;
import com.pelrirel.doman.OrentionParam;
import com.pelrirel.doman.PlatfromLoginParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class PlatfromLoginTest {
    /**
     * Each test gets a fresh Activity; the listener fields start null and are filled only by the
     * callbacks.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private String bcs;
    private String uuid;
    private String error;

    private final LoginListene listener = new LoginListene() {
        @Override
        public void loginLisetnerSuccess(String b, String u) {
            bcs = b;
            uuid = u;
        }

        @Override
        public void loginLisetnerErro(String s) {
            error = s;
        }
    };

    /** Starts the login view and clicks its button; gives the gravity of the button in it. */
    private int loginWith(String publicKey, OrentionParam orention, String inAppIds) {
        PlatfromLogin.getInstance().startLogin(activity, new PlatfromLoginParam("app1", publicKey, "http://game",
                orention, "http://notify", inAppIds, "sub.1"), listener);
        // performClick returns true only when a click listener is attached, so this also checks
        // that the button was wired.
        assertTrue(activity.findViewById(R.id.login).performClick());
        return ((FrameLayout.LayoutParams) activity.findViewById(R.id.login).getLayoutParams()).gravity;
    }

    @Test
    public void loginGivesTheKeptUuidEncryptedWithThePublicKey() throws Exception {
        // A fresh 1024-bit key lets the test decrypt with the private half; a 36-byte uuid is well
        // under the 117-byte PKCS#1 limit for that size.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        String publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.DEFAULT);

        int gravity = loginWith(publicKey, OrentionParam.PORTRAIT, null);

        // The mask isolates the vertical bits, so only the bottom placement is checked in
        // portrait.
        assertEquals(Gravity.BOTTOM, gravity & Gravity.VERTICAL_GRAVITY_MASK);
        SharedPreferences sp = activity.getSharedPreferences("SP", Activity.MODE_PRIVATE);
        // Expects startLogin to save its parameters in the same "SP" preferences, with no inAppIds
        // key when null is passed.
        assertEquals("http://notify", sp.getString("notify_url", null));
        assertEquals("app1", sp.getString("appId", null));
        assertEquals("sub.1", sp.getString("subIds", null));
        assertFalse(sp.contains("inAppIds"));
        // getUuid uses this same file and key.
        assertEquals(uuid, sp.getString("uuid", null));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        // Decrypting bcs with the private key must give back exactly the reported uuid.
        assertEquals(uuid, new String(cipher.doFinal(Base64.decode(bcs, Base64.DEFAULT)), "UTF-8"));

        // The view is closed before the second login so a new one is built for landscape.
        PlatfromLogin.getInstance().closeLoginView();
        String first = uuid;
        gravity = loginWith(publicKey, OrentionParam.LANDSCAPE, "inapp.1");

        assertEquals(Gravity.RIGHT, gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals("inapp.1", sp.getString("inAppIds", null));
        // The uuid is read back from "SP", not generated again.
        assertEquals(first, uuid);
        assertNull(error);
    }

    @Test
    public void unusableKeyReportsAnErrorAndCloseRemovesTheView() {
        // This string cannot be parsed as a key, so encrypt throws and the error callback runs
        // instead of success.
        loginWith("not a key", OrentionParam.PORTRAIT, null);

        assertTrue(error != null);
        assertNull(bcs);
        PlatfromLogin.getInstance().closeLoginView();
        // After close, no view with the webView_root id remains in the Activity.
        assertNull(activity.findViewById(R.id.webView_root));
    }
}

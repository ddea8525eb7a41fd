/*
 * Tests LoginActivity under Robolectric against the API that TestApi.start sets up. Saved
 * credentials prefill the form, and a good login stores the returned client id and opens
 * MainActivity. The remember box decides what stays in the "credenciales" preferences. Empty
 * fields, a wrong password and no network each end in a toast with no activity started. The
 * register button chooses among messaging app, dialer and error toast depending on which packages
 * are installed.
 */
package com.fenbelia.tenderosenlinea.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import com.fenbelia.tenderosenlinea.R;
import com.fenbelia.tenderosenlinea.TestApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestApi.start();
    }

    /**
     * Fills the form, sets the remember box and taps login; it reads the activity's view fields
     * directly, so they must stay reachable from this package.
     */
    private LoginActivity loginWith(String usuario, String password, boolean recordar) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.usuario_input.setText(usuario);
        activity.password_input.setText(password);
        activity.checkbox.setChecked(recordar);
        activity.login_btn.performClick();
        // Returns on the first of a toast, for failures, or a started activity, for success;
        // without this wait the checks would run before the API answers.
        TestApi.idleUntil(() -> ShadowToast.getLatestToast() != null || shadowOf(activity).peekNextStartedActivity() != null);
        return activity;
    }

    private SharedPreferences credenciales() {
        return context.getSharedPreferences("credenciales", Context.MODE_PRIVATE);
    }

    @Test
    public void startShowsTheFieldsWithTheSavedCredentials() {
        // Stored before the activity is built so its start can read them; estado false must leave
        // the box unchecked.
        credenciales().edit().putString("user", "tendero").putString("pass", "clave123").putBoolean("estado", false).commit();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals("tendero", activity.usuario_input.getText().toString());
        assertEquals("clave123", activity.password_input.getText().toString());
        assertFalse(activity.checkbox.isChecked());
        assertTrue(activity.findViewById(R.id.login_btn).isShown());
        assertTrue(activity.findViewById(R.id.registro_btn).isShown());
    }

    @Test
    public void loginKeepsTheClientIdAndOpensMainActivity() throws Exception {
        LoginActivity activity = loginWith("donpedro", "pedro456", true);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The client id from the login answer, 2 here, goes both into the client_id extra and into
        // userInfo's user_id.
        assertEquals(2, next.getIntExtra("client_id", 0));
        assertEquals(2, context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getInt("user_id", 0));
        assertTrue(activity.isFinishing());
        // With remember on, the user name is kept but the password is stored empty.
        assertEquals("donpedro", credenciales().getString("user", null));
        assertEquals("", credenciales().getString("pass", null));
    }

    @Test
    public void loginWithoutRememberBlanksTheCredentials() throws Exception {
        loginWith("tendero", "clave123", false);

        assertEquals("", credenciales().getString("user", null));
        assertEquals("", credenciales().getString("pass", null));
        // The default true makes a missing estado key fail this check, so passing proves false was
        // written.
        assertFalse(credenciales().getBoolean("estado", true));
    }

    @Test
    public void loginErrorPaths() throws Exception {
        LoginActivity empty = loginWith("tendero", "", true);
        assertEquals("Alguno de los campos está vacio", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());

        // Clears the old toast; otherwise the next loginWith would stop waiting at once.
        ShadowToast.reset();
        LoginActivity wrong = loginWith("tendero", "otra", true);
        assertEquals("Usuario y/o contraseña invalidos", ShadowToast.getTextOfLatestToast());
        // The failure animation may be set after the toast appears, so the test waits for it
        // separately.
        TestApi.idleUntil(() -> String.valueOf(wrong.animationView.getComposition()).contains("check_incorrecto"));
        assertTrue(wrong.animationView.getComposition().toString().contains("check_incorrecto"));
        assertNull(shadowOf(wrong).getNextStartedActivity());

        ShadowToast.reset();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        LoginActivity offline = loginWith("tendero", "clave123", true);
        assertEquals("Necesitas internet para conectarte", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void registerOpensWhatsAppElseTheDialerElseAToast() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        activity.registro_btn.performClick();
        // With neither package installed, the click ends in the error toast.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Hubo un error. Contactese con el Administrador"));

        installPackage("com.android.contacts");
        activity.registro_btn.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+57 3000000000", dial.getData().toString());

        // Once the messaging package is also installed, it is chosen over the dialer.
        installPackage("com.whatsapp");
        activity.registro_btn.performClick();
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        assertTrue(whatsapp.getData().toString().startsWith("https://api.whatsapp.com/send?phone=+57 3000000000"));
    }

    private void installPackage(String packageName) {
        // A bare PackageInfo is enough for the shadow package manager to report the package as
        // installed.
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
    }
}

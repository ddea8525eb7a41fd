package com.fenbelia.tenderosenlinea;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbelia.tenderosenlinea.view.LoginActivity;
import com.fenbelia.tenderosenlinea.view.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import apistub.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Points ApiClient at the API stand-in, started once per test run, and waits for its answers. */
public class TestApi {
    public static ApiServer apiServer;

    public static void start() throws IOException {
        if (System.getProperty("tenderos.api.url") == null) {
            apiServer = ApiServer.start(0);
            System.setProperty("tenderos.api.url", apiServer.url());
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Logs in through LoginActivity and starts the MainActivity that it opens. */
    public static MainActivity login(String usuario, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.usuario_input)).setText(usuario);
        ((EditText) login.findViewById(R.id.password_input)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        idleUntil(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Intent main = Shadows.shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** The row at this position of the list, once it is shown. */
    public static View row(final View screen, final int recyclerId, final int position) throws Exception {
        idleUntil(() -> screen.findViewById(recyclerId) != null);
        final RecyclerView recyclerView = screen.findViewById(recyclerId);
        recyclerView.scrollToPosition(position);
        idleUntil(() -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The alert dialog shown last, checked to be showing with this title. */
    public static AlertDialog alertDialog(String title) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, text(dialog.getWindow().getDecorView(), android.support.v7.appcompat.R.id.alertTitle));
        return dialog;
    }
}

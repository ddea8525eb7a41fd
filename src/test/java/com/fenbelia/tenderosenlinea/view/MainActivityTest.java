/*
 * Tests MainActivity after each setUp logs in through TestApi.login. The categories tab loads
 * cards and images, and losing the network brings up a retry dialog that reloads once the network
 * returns. Back and up lead to the categories without finishing. The menu logs out, opens the
 * about and contact dialogs, and opens the profile, which fills store fields for one client and
 * leaves them blank for another.
 */
package com.fenbelia.tenderosenlinea.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbelia.tenderosenlinea.R;
import com.fenbelia.tenderosenlinea.TestApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.fenbelia.tenderosenlinea.TestApi.alertDialog;
import static com.fenbelia.tenderosenlinea.TestApi.row;
import static com.fenbelia.tenderosenlinea.TestApi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A new MainActivity for each test, opened by the login in setUp.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestApi.start();
        // The login answer decides client_id; the profile test expects 1 for these credentials.
        main = TestApi.login("tendero", "clave123");
    }

    private Fragment shown() throws Exception {
        // A condition that already holds skips the loop but still idles 50 ms, letting pending
        // fragment transactions run before the lookup.
        TestApi.idleUntil(() -> true);
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * Setting the selected id runs the navigation listener as a tap would.
     */
    private void selectTab(int id) throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(id);
    }

    @Test
    public void categoriesShowOneCardPerCategoryWithItsImage() throws Exception {
        assertTrue(shown() instanceof CategoriasFragment);
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.recycler_categorias)).getAdapter().getItemCount());
        View card = row(main.getWindow().getDecorView(), R.id.recycler_categorias, 1);
        assertEquals("Granos", text(card, R.id.nombre_categoria));
        assertEquals("Arroz, fríjol y lenteja", text(card, R.id.info_categoria));
        final ImageView image = card.findViewById(R.id.img_categoria);
        // Glide loads the image asynchronously, so the drawable is absent until the looper has
        // run.
        TestApi.idleUntil(() -> image.getDrawable() != null);
        assertTrue(image.getDrawable() != null);
    }

    @Test
    public void offlineTheCategoriesOfferARetry() throws Exception {
        ConnectivityManager connectivityManager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored before the retry.
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        // Leaving and returning to the categories tab makes a fresh CategoriasFragment load again
        // while offline.
        selectTab(R.id.navigation_carrito);
        selectTab(R.id.navigation_categorias);
        shown();
        AlertDialog retry = alertDialog("Error en la Conexión");

        shadowOf(connectivityManager).setActiveNetworkInfo(network);
        // With the network back, the positive button repeats the request and row 0 gets the first
        // category.
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Bebidas", text(row(main.getWindow().getDecorView(), R.id.recycler_categorias, 0), R.id.nombre_categoria));
    }

    @Test
    public void backAndUpReturnToTheCategories() throws Exception {
        selectTab(R.id.navigation_carrito);
        assertTrue(shown() instanceof MispedidosFragment);
        assertEquals("Carrito de Compras", text(main.getWindow().getDecorView(), R.id.text_appbar));
        // Back from the cart tab must show the categories and set the app bar title back.
        main.onBackPressed();
        assertTrue(shown() instanceof CategoriasFragment);
        assertEquals("Categorias", text(main.getWindow().getDecorView(), R.id.text_appbar));

        selectTab(R.id.navigation_buscar);
        assertTrue(shown() instanceof PedidosRealizadosFragment);
        // Up from the placed-orders tab must also return to the categories.
        main.onSupportNavigateUp();
        assertTrue(shown() instanceof CategoriasFragment);

        row(main.getWindow().getDecorView(), R.id.recycler_categorias, 0).performClick();
        assertTrue(shown() instanceof ProductosFragment);
        main.onBackPressed();
        assertTrue(shown() instanceof CategoriasFragment);
        // Back from the products is handled inside the activity, which must not finish.
        assertFalse(main.isFinishing());
    }

    @Test
    public void logOutReturnsToTheLoginScreen() {
        // The log-out item must start LoginActivity and finish this activity.
        shadowOf(main).clickMenuItem(R.id.menu_salir);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aboutAndContactOpenTheirDialogs() {
        shadowOf(main).clickMenuItem(R.id.menu_acerca_de);
        assertEquals("Tenderos en Línea", dialogText());

        shadowOf(main).clickMenuItem(R.id.menu_contacto);
        assertTrue(dialogText().contains("+57 3000000000"));
    }

    private String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The about and contact dialogs put their text view as the first child of this custom
        // area.
        ViewGroup custom = dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        return ((TextView) custom.getChildAt(0)).getText().toString();
    }

    @Test
    public void profileShowsTheClientAndTheStoreIfAny() throws Exception {
        shadowOf(main).clickMenuItem(R.id.menu_mi_perfil);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("client_id", 0));

        final MiPerfilActivity perfil = Robolectric.buildActivity(MiPerfilActivity.class, intent).setup().get();
        // Waits on a store field, so the store data has arrived before any field is checked.
        TestApi.idleUntil(() -> perfil.clientLocalHood.getText().length() > 0);
        assertEquals("Ana Gómez", perfil.clientName.getText().toString());
        assertEquals("1020304050", perfil.clientCedula.getText().toString());
        assertEquals("3001234567", perfil.clientPhone.getText().toString());
        assertEquals("Tienda La Esquina", perfil.clientLocalName.getText().toString());
        assertEquals("Calle 10 # 5-20", perfil.clientLocalAddress.getText().toString());
        assertEquals("El Centro", perfil.clientLocalHood.getText().toString());

        // Client 3 is expected to have no store, so the store name stays empty.
        Intent sinTienda = new Intent(main, MiPerfilActivity.class).putExtra("client_id", 3);
        final MiPerfilActivity nueva = Robolectric.buildActivity(MiPerfilActivity.class, sinTienda).setup().get();
        // Waits on the client name here because this client's store fields stay empty.
        TestApi.idleUntil(() -> nueva.clientName.getText().length() > 0);
        assertEquals("Lucía Pérez", nueva.clientName.getText().toString());
        assertEquals("", nueva.clientLocalName.getText().toString());
    }
}

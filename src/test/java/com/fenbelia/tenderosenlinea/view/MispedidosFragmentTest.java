/*
 * Robolectric tests for the cart and my-orders tabs of MainActivity, run against the stub API
 * server that TestApi starts. Each test writes cart rows straight into the local database through
 * DatabaseHelper, logs in through TestApi and switches bottom-navigation tabs with open and
 * select. It then reads the screen back through the TestApi row and text helpers, checks totals
 * against the prices the server returns, and checks the database after each click. Results arrive
 * asynchronously, so assertions that depend on them first wait in TestApi.idleUntil for the
 * expected text or count.
 */
package com.fenbelia.tenderosenlinea.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenbelia.tenderosenlinea.R;
import com.fenbelia.tenderosenlinea.TestApi;
import com.fenbelia.tenderosenlinea.database.DatabaseHelper;
import com.fenbelia.tenderosenlinea.model.Producto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

import apistub.ApiServer;

import static com.fenbelia.tenderosenlinea.TestApi.alertDialog;
import static com.fenbelia.tenderosenlinea.TestApi.row;
import static com.fenbelia.tenderosenlinea.TestApi.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MispedidosFragmentTest {
    private MainActivity main;
    private View screen;
    /**
     * A second handle on the app's database, used to seed cart rows before the fragment loads them
     * and to check what the fragment's clicks stored.
     */
    private DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from TestApi's fresh state, including the
        // server that later tests stop and restart.
        TestApi.start();
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    /**
     * Each call logs in again and takes the window's decor view as the root for every later
     * lookup, so a test may call it twice to rebuild the screen from the current database.
     */
    private void open(String usuario, String password, int tab) throws Exception {
        main = TestApi.login(usuario, password);
        screen = main.getWindow().getDecorView();
        select(tab);
    }

    private void select(int tab) throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(tab);
        TestApi.idleUntil(() -> true);
    }

    private String total() throws Exception {
        return text(screen, R.id.pedido_total);
    }

    /** The cart row of this product; the products arrive in any order. */
    private View cartRow(String id) throws Exception {
        // The loop is bounded by the adapter's count, so only rows the list currently holds are
        // searched, and an absent id fails the test with its number.
        RecyclerView list = screen.findViewById(R.id.recycler_productos_carrito);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(screen, R.id.recycler_productos_carrito, i);
            if (text(row, R.id.prod_id).equals(id)) {
                return row;
            }
        }
        throw new AssertionError("product " + id + " is not in the cart");
    }

    @Test
    public void theCartShowsTheStoredProductsAndChangesThem() throws Exception {
        // The Producto arguments are the product id and the stored quantity: two of product 1 and
        // one of product 4.
        db.insertarProducto(new Producto(1, 2));
        db.insertarProducto(new Producto(4, 1));
        open("tendero", "clave123", R.id.navigation_carrito);
        // The total comes from prices the server sends, so it is waited for. $4500 is 2 × $1200
        // for product 1 plus $2100 for product 4.
        TestApi.idleUntil(() -> total().equals("$4500"));
        assertEquals("$4500", total());
        View agua = cartRow("1");
        assertEquals("Agua 600 ml", text(agua, R.id.prod_nombre));
        assertEquals("2", text(agua, R.id.prod_cantidad));
        assertEquals("$1200", text(agua, R.id.prod_precio));
        assertEquals("$2400", text(agua, R.id.prod_precio_subtotal));

        // Adding writes straight to the database and updates the total: 3 × $1200 + $2100 = $5700.
        agua.findViewById(R.id.prod_add).performClick();
        assertEquals(3, db.obtenerCantidadDeUnProducto("1"));
        assertEquals("$5700", total());

        View arroz = cartRow("4");
        // Removing down to zero keeps the row stored with quantity 0 and drops its price from the
        // total: $5700 − $2100 = $3600.
        arroz.findViewById(R.id.prod_remove).performClick();
        assertEquals(0, db.obtenerCantidadDeUnProducto("4"));
        assertEquals("$3600", total());
        // A second removal at quantity 0 deletes the row, leaving only product 1 in the database.
        arroz.findViewById(R.id.prod_remove).performClick();
        assertEquals(1, db.getCantidadProductosEnDB());

        cartRow("1").findViewById(R.id.prod_delete).performClick();
        // Deletion only happens once the confirmation dialog is accepted, and it completes
        // asynchronously, hence the wait that follows.
        alertDialog("¿Eliminar Producto del Carrito?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApi.idleUntil(() -> db.getCantidadProductosEnDB() == 0);
        assertEquals(0, db.getCantidadProductosEnDB());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler_productos_carrito)).getAdapter().getItemCount());
        // An empty cart shows the total as "$0000", not "$0".
        assertEquals("$0000", total());
    }

    @Test
    public void offlineTheCartOffersARetry() throws Exception {
        db.insertarProducto(new Producto(2, 1));
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved here so it can be restored before the retry.
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        // The login and the first tab load while still online; only the switch to the cart tab
        // below runs with no active network.
        open("tendero", "clave123", R.id.navigation_categorias);
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        select(R.id.navigation_carrito);
        // Going offline makes the cart show a connection-error dialog whose positive button
        // retries the load.
        AlertDialog retry = alertDialog("Error en la Conexión");

        shadowOf(connectivityManager).setActiveNetworkInfo(network);
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gaseosa 1.5 L costs $3500, so one unit gives that total once the retried load completes.
        TestApi.idleUntil(() -> total().equals("$3500"));
        assertEquals("Gaseosa 1.5 L", text(cartRow("2"), R.id.prod_nombre));
    }

    @Test
    public void aProductThatDoesNotLoadIsLeftOutWithAMessageOrAskedForAgain() throws Exception {
        db.insertarProducto(new Producto(1, 2));
        // Product 99 fails to load, while product 1 still does.
        db.insertarProducto(new Producto(99, 1));
        open("tendero", "clave123", R.id.navigation_carrito);
        // The failing product gets the "Algo salió mal" toast, and the total keeps only product 1:
        // 2 × $1200 = $2400.
        TestApi.idleUntil(() -> ShadowToast.getLatestToast() != null && total().equals("$2400"));
        assertEquals("Algo salió mal", ShadowToast.getTextOfLatestToast());
        assertEquals("$2400", total());

        // Product 99 is deleted first, so that after the retry below only product 1 is loaded.
        db.eliminarProducto(new Producto(99, 1));
        select(R.id.navigation_categorias);
        // The port is read from the base URL the app uses, so the server can be restarted where
        // the app still looks for it.
        int port = URI.create(System.getProperty("tenderos.api.url")).getPort();
        TestApi.apiServer.stop();
        // Switching away and back makes the cart load again, this time with the server stopped,
        // which shows the connection-error dialog.
        select(R.id.navigation_carrito);
        TestApi.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog retry = alertDialog("Error en la Conexión");

        // A new server on the same port is set back into TestApi before the retry is pressed.
        TestApi.apiServer = ApiServer.start(port);
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApi.idleUntil(() -> total().equals("$2400"));
        assertEquals("Agua 600 ml", text(cartRow("1"), R.id.prod_nombre));
    }

    @Test
    public void aRefusedOrderSaysSoAndTheNextTrySendsOnlyItsOwnLines() throws Exception {
        // Quantity 0 is a line the stub server refuses, since it rejects any order line whose
        // quantity is below 1.
        db.insertarProducto(new Producto(6, 0));
        db.insertarProducto(new Producto(1, 2));
        open("tendero", "clave123", R.id.navigation_carrito);
        RecyclerView list = screen.findViewById(R.id.recycler_productos_carrito);
        TestApi.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // Ordering asks for confirmation first; the refusal then shows the toast and leaves both
        // rows in the database.
        screen.findViewById(R.id.btn_pedir).performClick();
        alertDialog("¿Realizar Pedido?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApi.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Algo salió mal", ShadowToast.getTextOfLatestToast());
        assertEquals(2, db.getCantidadProductosEnDB());

        // Raising product 6 to 1 makes every line valid, so the second order succeeds and the
        // database is emptied.
        cartRow("6").findViewById(R.id.prod_add).performClick();
        screen.findViewById(R.id.btn_pedir).performClick();
        alertDialog("¿Realizar Pedido?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApi.idleUntil(() -> db.getCantidadProductosEnDB() == 0);
        assertEquals(0, db.getCantidadProductosEnDB());
    }

    @Test
    public void placingTheOrderSendsItAndEmptiesTheCart() throws Exception {
        open("donpedro", "pedro456", R.id.navigation_carrito);
        screen.findViewById(R.id.btn_pedir).performClick();
        // With nothing stored, pressing order only shows the "Sin productos" dialog.
        alertDialog("Sin productos");

        db.insertarProducto(new Producto(5, 3));
        // The user logs in and opens the cart again, so the cart is built from the database that
        // now holds product 5.
        open("donpedro", "pedro456", R.id.navigation_carrito);
        // Three units at $4800 each make $14400.
        TestApi.idleUntil(() -> total().equals("$14400"));
        screen.findViewById(R.id.btn_pedir).performClick();
        alertDialog("¿Realizar Pedido?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApi.idleUntil(() -> db.getCantidadProductosEnDB() == 0);
        // After a successful order the empty-cart animation shows, the list is emptied and the
        // total resets to "$0000".
        assertEquals(View.VISIBLE, screen.findViewById(R.id.animation_view_mispedidos).getVisibility());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler_productos_carrito)).getAdapter().getItemCount());
        assertEquals("$0000", total());

        select(R.id.navigation_buscar);
        View pedido = row(screen, R.id.recycler_pedidos_realizados, 0);
        // The stub stores new orders with state "N", which the list shows as "NO CONFIRMADO"; the
        // total is the server's sum of quantity × price.
        assertEquals("NO CONFIRMADO", text(pedido, R.id.confirmacion_pedido));
        assertEquals("$14400", text(pedido, R.id.txt_total_pedidos));
        View linea = row(pedido, R.id.lista_pedidos_realizados, 0);
        assertEquals("Fríjol 500 g", text(linea, R.id.prod_nombre));
        assertEquals("3", text(linea, R.id.prod_cantidad));
    }

    @Test
    public void myOrdersShowTotalDateTimeStateAndProducts() throws Exception {
        open("tendero", "clave123", R.id.navigation_buscar);
        View pedido = row(screen, R.id.recycler_pedidos_realizados, 0);
        // The order's $4500 total includes Agua's 2 × $1200 = $2400 line checked below, so its
        // other lines make up the remaining $2100.
        assertEquals("$4500", text(pedido, R.id.txt_total_pedidos));
        assertEquals("2026-11-20", text(pedido, R.id.fecha_pedido));
        assertEquals("09:15:00", text(pedido, R.id.hora_pedido));
        assertEquals("CONFIRMADO", text(pedido, R.id.confirmacion_pedido));
        assertEquals(Color.parseColor("#4CAF50"), ((android.widget.TextView) pedido.findViewById(R.id.confirmacion_pedido)).getCurrentTextColor());
        View linea = row(pedido, R.id.lista_pedidos_realizados, 0);
        assertEquals("Agua 600 ml", text(linea, R.id.prod_nombre));
        assertEquals("2", text(linea, R.id.prod_cantidad));
        assertEquals("$1200", text(linea, R.id.prod_precio));
        assertEquals("$2400", text(linea, R.id.prod_precio_subtotal));
    }
}

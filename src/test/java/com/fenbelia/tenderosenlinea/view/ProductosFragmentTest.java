/*
 * Robolectric tests for the product list of a category, reached by logging in and clicking the
 * first category row, which is Bebidas. They click a row's quantity buttons and its add button,
 * then check the row's text, the snackbar message and what DatabaseHelper stored. The add button's
 * message depends on the stored quantity: it inserts, updates or deletes the cart row.
 */
package com.fenbelia.tenderosenlinea.view;

import android.view.View;

import com.fenbelia.tenderosenlinea.R;
import com.fenbelia.tenderosenlinea.TestApi;
import com.fenbelia.tenderosenlinea.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.fenbelia.tenderosenlinea.TestApi.row;
import static com.fenbelia.tenderosenlinea.TestApi.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProductosFragmentTest {
    private MainActivity main;
    private DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        TestApi.start();
        main = TestApi.login("tendero", "clave123");
        // The database helper is opened on the logged-in activity, so it sees the same rows the
        // product list writes.
        db = new DatabaseHelper(main);
    }

    /** Opens the Bebidas category and returns the row of one of its products. */
    private View producto(int position) throws Exception {
        // Opening happens by clicking category row 0; the list is then waited for, since products
        // load asynchronously.
        row(main.getWindow().getDecorView(), R.id.recycler_categorias, 0).performClick();
        TestApi.idleUntil(() -> main.findViewById(R.id.recycler_productos) != null);
        return row(main.getWindow().getDecorView(), R.id.recycler_productos, position);
    }

    private String snackbar() throws Exception {
        // The snackbar view appears only after the click's work completes, so the method waits for
        // it before reading its text.
        TestApi.idleUntil(() -> main.findViewById(android.support.design.R.id.snackbar_text) != null);
        return text(main.getWindow().getDecorView(), android.support.design.R.id.snackbar_text);
    }

    @Test
    public void aCategoryShowsItsProductsAndTheOutOfStockLabel() throws Exception {
        View agua = producto(0);
        assertEquals("Bebidas", text(main.getWindow().getDecorView(), R.id.txt_categoria));
        assertEquals("Agua 600 ml", text(agua, R.id.prod_nombre));
        assertEquals("Agua sin gas", text(agua, R.id.prod_desc));
        assertEquals("$1200", text(agua, R.id.prod_precio));
        assertEquals(View.GONE, agua.findViewById(R.id.txt_agotado).getVisibility());

        // The third Bebidas product is out of stock: its label shows and its quantity and cart
        // controls are hidden but still take their space.
        View jugo = row(main.getWindow().getDecorView(), R.id.recycler_productos, 2);
        assertEquals(View.VISIBLE, jugo.findViewById(R.id.txt_agotado).getVisibility());
        for (int id : new int[]{R.id.prod_cantidad, R.id.btn_agregar, R.id.prod_add, R.id.prod_remove}) {
            assertEquals(View.INVISIBLE, jugo.findViewById(id).getVisibility());
        }
    }

    @Test
    public void addingToTheCartStoresUpdatesAndRemovesTheQuantity() throws Exception {
        View agua = producto(0);
        // Removing at 0 leaves the quantity at 0 rather than going negative.
        agua.findViewById(R.id.prod_remove).performClick();
        assertEquals("0", text(agua, R.id.prod_cantidad));
        agua.findViewById(R.id.prod_add).performClick();
        agua.findViewById(R.id.prod_add).performClick();
        assertEquals("2", text(agua, R.id.prod_cantidad));
        // The row total is quantity × price: 2 × $1200 = $2400.
        assertEquals("$2400", text(agua, R.id.prod_vlr_total));

        agua.findViewById(R.id.btn_agregar).performClick();
        assertEquals("Producto agregado al carrito", snackbar());
        assertEquals(2, db.obtenerCantidadDeUnProducto("1"));

        agua.findViewById(R.id.prod_remove).performClick();
        // Saving a new quantity for a product already stored updates the existing row instead of
        // inserting another.
        agua.findViewById(R.id.btn_agregar).performClick();
        assertEquals("Producto actualizado con exito!", snackbar());
        assertEquals(1, db.obtenerCantidadDeUnProducto("1"));

        agua.findViewById(R.id.prod_remove).performClick();
        // At quantity 0 the total field shows the word "Total", and saving deletes the stored row.
        assertEquals("Total", text(agua, R.id.prod_vlr_total));
        agua.findViewById(R.id.btn_agregar).performClick();
        assertEquals("Producto eliminado del carrito", snackbar());
        assertEquals(0, db.getCantidadProductosEnDB());
    }

    @Test
    public void aStoredProductShowsItsQuantityWhenTheListIsReopened() throws Exception {
        View gaseosa = producto(1);
        for (int i = 0; i < 3; i++) {
            gaseosa.findViewById(R.id.prod_add).performClick();
        }
        gaseosa.findViewById(R.id.btn_agregar).performClick();
        main.onBackPressed();

        // Going back and reopening the category rebuilds the rows: the stored 3 units at $3500
        // show $10500, while Agua, never stored, shows 0.
        gaseosa = producto(1);
        assertEquals("3", text(gaseosa, R.id.prod_cantidad));
        assertEquals("$10500", text(gaseosa, R.id.prod_vlr_total));
        assertEquals("0", text(row(main.getWindow().getDecorView(), R.id.recycler_productos, 0), R.id.prod_cantidad));
    }
}

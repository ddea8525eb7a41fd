package com.fenbelia.tenderosenlinea.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.fenbelia.tenderosenlinea.model.Producto;

import java.util.ArrayList;
import java.util.List;

//Esta clase es el control de la base de datos
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * SQL text for the Productos table; each row holds a product id and the quantity kept locally.
     */
    private class QueriesDB {

        //Tabla productos
        private final static String DROP_TABLE_PRODUCTOS = "DROP TABLE IF EXISTS Productos";
        /**
         * id is the primary key, so a second insert with the same id fails and insertarProducto
         * falls back to an update.
         */
        private final static String QUERY_PRODUCTOS = "CREATE TABLE Productos(id INTEGER PRIMARY KEY,cantidad INTEGER)";

        //Obtener la cantidad de un producto
        private final static String QUERY_CANTIDAD_UN_PRODUCTO = "SELECT cantidad FROM Productos WHERE id = ?";
    }

    private static final String DATABASE_NAME = "pedidos_db";
    /**
     * Raising this version makes onUpgrade drop Productos, losing every stored quantity.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Dropping first lets onUpgrade call onCreate without the CREATE failing on an existing
        // table.
        db.execSQL(QueriesDB.DROP_TABLE_PRODUCTOS);
        db.execSQL(QueriesDB.QUERY_PRODUCTOS);
        Log.d("TABLA CREADA", "Satisfactoriamente! ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(QueriesDB.DROP_TABLE_PRODUCTOS);
        onCreate(db);
    }

    //Elimina todo formato de una tabla.
    public void eliminarTabla(String tabla) {
        // The table name is concatenated into the SQL, so only known table names should be passed;
        // the rows are removed but the table stays.
        String deleteQuery = "DELETE FROM " + tabla;
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(deleteQuery);
    }

    //Inserta un producto en la tabla "Productos"
    public boolean insertarProducto(Producto producto) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", producto.getId());
        values.put("cantidad", producto.getCantidad());

        Log.d("DATABASE HELPER", "insertarProducto: Agregando " + producto.getId() + " a Productos");

        // insertando filas en la tabla Producto
        long id = db.insert("Productos", null, values);
        // insert returns -1 on failure, including a duplicate id; then the quantity of the
        // existing row is overwritten, not added to.
        if (id == -1) {

            //EN CASO QUE NO SE INSERTE UN NUEVO PRODUCTO, SE DEBERIA ACTUALIZAR LA CANTIDAD
            int actualizar = actualizarProducto(producto);
            // Zero rows updated means no row with that id exists either, so nothing was stored.
            if (actualizar == 0) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    //MOSTRAR LA CANTIDAD DE PRODUCTOS EN LA DB
    public int getCantidadProductosEnDB() {
        SQLiteDatabase db = this.getReadableDatabase();
        String countQuery = "SELECT  * FROM Productos";
        Cursor cursor = db.rawQuery(countQuery, null);

        // The count is of rows, one per distinct product id, not the sum of quantities.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    //Actualiza la cantidad de un producto
    public int actualizarProducto(Producto producto) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("cantidad", producto.getCantidad());
        // actualizando fila en la tabla
        int actualizar = db.update("Productos", values, "id = ?",
                new String[]{String.valueOf(producto.getId())});
        // This is logged even when no row matched.
        Log.d("ACTUALIZA PRODUCTO", "actualizarProducto: BUENO! ");
        return actualizar;
    }

    //Eliminar un producto
    public void eliminarProducto(Producto producto) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Productos", "id = ?",
                new String[]{String.valueOf(producto.getId())});
        db.close();
    }

    //Metodo que retorna la cantidad de numeros de un producto.
    public int obtenerCantidadDeUnProducto(String id) {
        // Returns 0 when the id has no row.
        int cantidad = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(QueriesDB.QUERY_CANTIDAD_UN_PRODUCTO, new String[]{id});

        if (cursor.moveToFirst()) {
            do {
                // With id as primary key at most one row matches; the loop keeps the last value
                // read.
                cantidad = Integer.parseInt(cursor.getString(cursor.getColumnIndex("cantidad")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return cantidad;
    }

    // Obtiene todos los productos de la base de datos
    public List<Producto> obtenerTodosLosProductos() {
        List<Producto> productoList = new ArrayList<>();

        // Realizar un SELECT query
        String selectQuery = "SELECT  * FROM Productos ORDER BY id DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Producto producto = new Producto();
                producto.setId(cursor.getInt(cursor.getColumnIndex("id")));
                producto.setCantidad(cursor.getInt(cursor.getColumnIndex("cantidad")));

                productoList.add(producto);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return productoList;
    }
}

/*
 * Shows the products of one category as cards and keeps a local shopping cart in DatabaseHelper in
 * step with them. When a card is bound, its quantity is taken from the database. The + and -
 * buttons change only the in-memory Producto and the card's text. The add-to-cart button then
 * writes the quantity shown: it deletes the product at zero, and otherwise updates it, inserting
 * it if no row was updated. Products whose stock is "A" hide the quantity controls and show the
 * agotado view instead.
 */
package com.fenbelia.tenderosenlinea;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbelia.tenderosenlinea.database.DatabaseHelper;
import com.fenbelia.tenderosenlinea.model.Producto;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class RVProductosAdapter extends RecyclerView.Adapter<RVProductosHolder> {

    /* Implementar el adaptador RecyclerView para mostrar cada nodo JSON desde la API que para cada categoría se listan sus productos */
    private List<Producto> productoList;
    private Context context;
    /**
     * Last Producto sent to the database by the cart button; each tap builds a new one from the
     * card's id and shown quantity.
     */
    private Producto productoToDB;
    /**
     * Pads to at least four digits behind a literal dollar sign, with no decimals; for example
     * 2500.0f prints as $2500 and 350 as $0350.
     */
    private NumberFormat numberFormat = new DecimalFormat("$0000");
    private DatabaseHelper db;


    public RVProductosAdapter(List<Producto> productoList, Context context) {
        this.productoList = productoList;
        this.context = context;

        // One helper per adapter, opened with the adapter's context and shared by the listeners of
        // every card.
        db = new DatabaseHelper(context);
    }

    public void setProductoList(List<Producto> productoList) {
        this.productoList = productoList;

        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RVProductosHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        //Obtenemos el contexto desde el parent
        Context context = viewGroup.getContext();
        //Instanciamos el LayoutInflater
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflamos el item de cardview para este producto
        View view = inflater.inflate(R.layout.cardview_productos, viewGroup, false);

        return new RVProductosHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RVProductosHolder holder, final int position) {
        /*Obtenemos valores de imagen, nombre, descripción, y precio desde el objeto JSON API*/
        GlideApp.with(context).load(productoList.get(position).getImagen()).circleCrop().into(holder.prod_img);
        holder.prod_nombre.setText(productoList.get(position).getNombre());
        holder.prod_desc.setText(productoList.get(position).getDescripcion());
        holder.prod_precio.setText(numberFormat.format(productoList.get(position).getPrecio()));
        holder.prod_id.setText(String.valueOf(productoList.get(position).getId()));

        //Obtenemos el valor del id del producto del TextView
        int id_actual = Integer.parseInt(holder.prod_id.getText().toString());

        int cantidadFromDB = 0;

        // The saved quantity is read whenever the database holds a product; with none every row
        // starts at 0.
        int cantidadProductosDB = db.getCantidadProductosEnDB();

        //Evaluamos si se aumenta unidades a un producto existente en la base de datos
       if(cantidadProductosDB > 0){
           // Copying the stored quantity into the Producto makes the + and - buttons continue from
           // the cart amount rather than from zero.
           cantidadFromDB = db.obtenerCantidadDeUnProducto(String.valueOf(id_actual));

           productoList.get(position).setCantidad(cantidadFromDB);

           if(cantidadFromDB > 0){
               // Example: 3 units at precio 1500 give 4500, shown as $4500.
               float valorTotal = productoList.get(position).getCantidad() * productoList.get(position).getPrecio();

               holder.prod_vlr_total.setText(numberFormat.format(valorTotal));
           }

       }

        // Shows the database amount, or 0 when the cart is empty; the cart button later parses
        // this text as the quantity to save.
        holder.prod_cantidad.setText(String.valueOf(cantidadFromDB));

        holder.btn_agregar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Obtenemos el valor del id del producto del TextView
                int id_actual = Integer.parseInt(holder.prod_id.getText().toString());
                //Obtenemos el valor del TextView prod_cantidad
                int cantidadFinal = Integer.parseInt(holder.prod_cantidad.getText().toString());

                // The quantity saved is whatever the card currently shows, not a value read from
                // productoList.
                productoToDB = new Producto(id_actual, cantidadFinal);

                //Evaluamos si se ha quitado todas las unidades de un producto, para eliminarlo de la tabla productos en la DB
                if(cantidadFinal == 0){
                    // Zero means the product leaves the cart table, and the total label goes back
                    // to its "Total" placeholder.
                    db.eliminarProducto(productoToDB);

                    holder.prod_vlr_total.setText("Total");

                    Log.d("CANTIDAD PRODUCTO", String.valueOf(db.getCantidadProductosEnDB()));

                    Snackbar mySnackbar = Snackbar.make(view.getRootView().findViewById(R.id.viewSnack),"Producto eliminado del carrito", Snackbar.LENGTH_SHORT);
                    mySnackbar.show();

                    //Evaluamos para actualizar o insertar el producto
                }else if(cantidadFinal > 0){
                    //Si el producto existe en la DB se actuliza en vez de reemplazar (insertar)
                    int valor_retorno = db.actualizarProducto(productoToDB);

                    // A return of 0 from actualizarProducto is taken to mean the product is not in
                    // the cart yet, so it is inserted instead; any other value counts as a
                    // successful update.
                    if(valor_retorno == 0){
                        boolean producto_insertado = db.insertarProducto(productoToDB);

                        if(producto_insertado){
                            Log.d("INSERTAR PRODUCTO", " EL PRODUCTO FUE INSERTADO CORRECTAMENTE.");

                            Snackbar mySnackbar = Snackbar.make(view.getRootView().findViewById(R.id.viewSnack),"Producto agregado al carrito", Snackbar.LENGTH_SHORT);
                            mySnackbar.show();
                        }else{
                            Log.d("INSERTAR PRODUCTO", " EL PRODUCTO NO FUE INSERTADO ");

                            Snackbar mySnackbar = Snackbar.make(view.getRootView().findViewById(R.id.viewSnack),"Hubo un error. Producto no fue insertado", Snackbar.LENGTH_SHORT);
                            mySnackbar.show();
                        }
                    }else{
                        Snackbar mySnackbar = Snackbar.make(view.getRootView().findViewById(R.id.viewSnack),"Producto actualizado con exito!", Snackbar.LENGTH_SHORT);
                        mySnackbar.show();
                    }
                }
            }
        });

        holder.prod_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Reads and changes the Producto at the position captured when the card was
                    // bound; nothing reaches the database until the cart button is pressed.
                    int cantidad_actual = productoList.get(position).getCantidad();

                    productoList.get(position).setCantidad(cantidad_actual + 1);

                    holder.prod_cantidad.setText(String.valueOf(productoList.get(position).getCantidad()));

                    // For example, precio 1200 with the quantity going from 1 to 2 gives 2400,
                    // shown as $2400.
                    float valor_total = productoList.get(position).getCantidad() * productoList.get(position).getPrecio();

                    holder.prod_vlr_total.setText(numberFormat.format(valor_total));
            }
        });

        holder.prod_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!holder.prod_cantidad.getText().equals("0")){
                    int cantidad_actual = productoList.get(position).getCantidad();

                    productoList.get(position).setCantidad(cantidad_actual - 1);

                    holder.prod_cantidad.setText(String.valueOf(productoList.get(position).getCantidad()));

                    float valor_total = productoList.get(position).getCantidad() * productoList.get(position).getPrecio();

                    holder.prod_vlr_total.setText(numberFormat.format(valor_total));

                    // Reaching zero replaces the $0000 just written with the "Total" placeholder,
                    // matching what the cart button shows after a delete.
                    if(productoList.get(position).getCantidad() == 0){

                        holder.prod_vlr_total.setText("Total");

                    }
                }

            }
        });

        // Products with stock "A" get their quantity and cart controls made invisible, which keeps
        // their space in the layout, and the agotado view shown.
        if (productoList.get(position).getStock().equals("A")) {
            //Desactivar controles
            holder.prod_cantidad.setVisibility(View.INVISIBLE);
            holder.btn_agregar.setVisibility(View.INVISIBLE);
            holder.prod_add.setVisibility(View.INVISIBLE);
            holder.prod_remove.setVisibility(View.INVISIBLE);

            holder.agotado.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        if (productoList != null) {
            return productoList.size();
        }
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A view type per position means a holder is only reused for the same position.
        return position;
    }
}

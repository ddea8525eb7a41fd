/*
 * Shows the shopping cart's products in a RecyclerView, one card per Producto, with price,
 * quantity and subtotal, and lets the user raise, lower or remove each line. Every change is
 * written both to the in-memory list and through DatabaseHelper, and is then reported to the
 * optional OnDataChangeListener with the current number of lines. The list is shared with the
 * caller, which can swap it with setProductoList, and removal edits that same list in place.
 */
package com.fenbelia.tenderosenlinea;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbelia.tenderosenlinea.database.DatabaseHelper;
import com.fenbelia.tenderosenlinea.model.Producto;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class RVProductosCarritoAdapter extends RecyclerView.Adapter<RVProductosCarritoHolder> {

    private List<Producto> productoList;
    private Context context;
    /**
     * Pads the whole-number part to at least four digits after a dollar sign, so 250 shows as
     * "$0250" and 12345 as "$12345".
     */
    private NumberFormat numberFormat = new DecimalFormat("$0000");
    private DatabaseHelper db;
    /**
     * Optional; every call site checks it for null before notifying.
     */
    OnDataChangeListener mOnDataChangeListener;

    public RVProductosCarritoAdapter(List<Producto> productoList, Context context) {
        this.productoList = productoList;
        this.context = context;
        this.db = new DatabaseHelper(context);
    }

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener){
        mOnDataChangeListener = onDataChangeListener;
    }

    public void setProductoList(List<Producto> productoList){
        this.productoList = productoList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RVProductosCarritoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_producto_en_carrito, parent, false);
        return new RVProductosCarritoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RVProductosCarritoHolder holder, final int position) {
        GlideApp.with(context).load(productoList.get(position).getImagen()).circleCrop().into(holder.prod_img);
        holder.prod_nombre.setText(productoList.get(position).getNombre());
        holder.prod_desc.setText(productoList.get(position).getDescripcion());
        holder.prod_precio.setText(numberFormat.format(productoList.get(position).getPrecio()));
        holder.prod_id.setText(String.valueOf(productoList.get(position).getId()));
        holder.prod_cantidad.setText(String.valueOf(productoList.get(position).getCantidad()));
        // Subtotal is unit price times quantity, e.g. 1500 × 3 = 4500, shown as "$4500".
        holder.prod_precio_subtotal.setText(numberFormat.format(productoList.get(position).getPrecio()*productoList.get(position).getCantidad()));

        holder.prod_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks before deleting; the dialog can't be dismissed by back or outside taps, and
                // "No" only closes it.
                new AlertDialog.Builder(view.getContext())
                        .setTitle("¿Eliminar Producto del Carrito?")
                        .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                eliminarProducto(position);
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setCancelable(false).show();
            }
        });


        holder.prod_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the new quantity first, then reads it back from the list to refresh just
                // this card's quantity and subtotal without a full rebind.
                actualizarProducto(position, 1);
                holder.prod_cantidad.setText(String.valueOf(productoList.get(position).getCantidad()));
                holder.prod_precio_subtotal.setText(numberFormat.format(productoList.get(position).getCantidad()*productoList.get(position).getPrecio()));
            }
        });

        holder.prod_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records whether this click already lowered the quantity, so a single click never
                // both lowers and deletes.
                boolean evaConsulta = false;
                if(!holder.prod_cantidad.getText().equals("0")){
                    actualizarProducto(position, -1);
                    evaConsulta = true;
                    holder.prod_cantidad.setText(String.valueOf(productoList.get(position).getCantidad()));
                    holder.prod_precio_subtotal.setText(numberFormat.format(productoList.get(position).getCantidad()*productoList.get(position).getPrecio()));
                }
                // Deletes only on a click that starts at zero: from 1, the first click lowers the
                // quantity to 0 and keeps the row, and the next click removes it.
                if(Integer.valueOf(holder.prod_cantidad.getText().toString())==0&&evaConsulta==false){
                    eliminarProducto(position);
                }
            }
        });
    }


    /**
     * Removes from the database before the list, since the Producto is looked up by index; handing
     * the same list back to setProductoList then calls notifyDataSetChanged, so every card rebinds
     * with its new position.
     */
    public void eliminarProducto(int i){
        db.eliminarProducto(productoList.get(i));
        productoList.remove(i);
        setProductoList(productoList);
        if(mOnDataChangeListener!=null){
            mOnDataChangeListener.onDataChanged(productoList.size());
        }
    }

    /**
     * Adds v (1 or -1 from the buttons) to the stored quantity and saves the product; the listener
     * still gets the line count, which does not change here.
     */
    public void actualizarProducto(int i, int v){
        int cantidad = productoList.get(i).getCantidad();
        productoList.get(i).setCantidad(cantidad+v);
        db.actualizarProducto(productoList.get(i));
        if(mOnDataChangeListener!=null){
            mOnDataChangeListener.onDataChanged(productoList.size());
        }
    }

    @Override
    public int getItemCount() {
        if(productoList!=null){
            return productoList.size();
        }else{
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as view type gives each row its own type, and RecyclerView only
        // reuses holders between rows of the same type.
        return position;
    }

    public interface OnDataChangeListener{
        public void onDataChanged(int size);
    }
}

/*
 * Lists the products of an order as read-only cards showing name, quantity, unit price and
 * subtotal; unlike the cart adapter it has no buttons, no database and no listener. The caller can
 * replace the list with setProductoList, which redraws every card.
 */
package com.fenbelia.tenderosenlinea;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbelia.tenderosenlinea.model.Producto;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class RVProductosDePedidoAdapter extends RecyclerView.Adapter<RVProductosDePedidoHolder> {

    private List<Producto> productoList;
    private Context context;
    /**
     * At least four whole-number digits after "$", e.g. 80 becomes "$0080".
     */
    private NumberFormat numberFormat = new DecimalFormat("$0000");

    public RVProductosDePedidoAdapter(List<Producto> productoList, Context context) {
        this.productoList = productoList;
        this.context = context;
    }

    public void setProductoList(List<Producto> productoList){
        this.productoList = productoList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RVProductosDePedidoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_producto_del_pedido, parent, false);
        return new RVProductosDePedidoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RVProductosDePedidoHolder holder, final int position) {
        holder.prod_nombre.setText(productoList.get(position).getNombre());
        holder.prod_cantidad.setText(String.valueOf(productoList.get(position).getCantidad()));
        holder.prod_precio.setText(numberFormat.format(productoList.get(position).getPrecio()));
        // Subtotal is price times quantity, e.g. 80 × 5 = 400, shown as "$0400".
        holder.prod_precio_subtotal.setText(numberFormat.format(productoList.get(position).getPrecio()*productoList.get(position).getCantidad()));
    }

    @Override
    public int getItemCount() {
        if(productoList!=null){
            return productoList.size();
        }else{
            return 0;
        }
    }

    /**
     * Only defers to the superclass; nothing extra is set up on attach.
     */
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
        // One view type per position, so a holder is only reused for the same position.
        return position;
    }

}

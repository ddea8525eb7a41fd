/*
 * Caches the four text views of an order-line card and the card itself, so the order adapter can
 * set text without searching the layout on each bind.
 */
package com.fenbelia.tenderosenlinea;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class RVProductosDePedidoHolder extends RecyclerView.ViewHolder {

    TextView prod_nombre, prod_cantidad, prod_precio;
    TextView prod_precio_subtotal;
    CardView cv;

    public RVProductosDePedidoHolder(View itemView) {
        super(itemView);

        prod_nombre = itemView.findViewById(R.id.prod_nombre);
        prod_cantidad = itemView.findViewById(R.id.prod_cantidad);
        prod_precio = itemView.findViewById(R.id.prod_precio);
        // The card is found under its own id here, not the cv id the other cards use.
        cv = itemView.findViewById(R.id.cv_producto_del_pedido);
        prod_precio_subtotal = itemView.findViewById(R.id.prod_precio_subtotal);
    }
}

/*
 * Looks up, once per inflated cart card, the views the cart adapter fills and wires: image, name,
 * description, price, id, quantity, subtotal and the add, remove and delete icons.
 */
package com.fenbelia.tenderosenlinea;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class RVProductosCarritoHolder extends RecyclerView.ViewHolder {
    CardView cv;
    ImageView prod_img;
    TextView prod_nombre, prod_desc, prod_precio, prod_cantidad, prod_id;
    TextView prod_precio_subtotal;
    ImageView prod_add, prod_remove, prod_delete;

    /**
     * Each lookup uses the ids of the cart card layout; a view that layout lacks leaves its field
     * null.
     */
    public RVProductosCarritoHolder(View itemView) {
        super(itemView);

        cv = itemView.findViewById(R.id.cv);
        prod_img = itemView.findViewById(R.id.prod_img);
        prod_nombre = itemView.findViewById(R.id.prod_nombre);
        prod_desc = itemView.findViewById(R.id.prod_desc);
        prod_precio = itemView.findViewById(R.id.prod_precio);
        prod_cantidad = itemView.findViewById(R.id.prod_cantidad);
        prod_id = itemView.findViewById(R.id.prod_id);
        prod_add = itemView.findViewById(R.id.prod_add);
        prod_remove = itemView.findViewById(R.id.prod_remove);
        prod_delete = itemView.findViewById(R.id.prod_delete);
        prod_precio_subtotal = itemView.findViewById(R.id.prod_precio_subtotal);
    }
}

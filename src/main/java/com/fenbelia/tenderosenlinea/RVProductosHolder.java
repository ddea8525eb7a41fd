/*
 * Caches the views of a product card: image, name, description, price, id and quantity texts, an
 * add button, plus and minus icons, a total value field and a sold-out label, all looked up once
 * when the card is inflated.
 */
package com.fenbelia.tenderosenlinea;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class RVProductosHolder extends RecyclerView.ViewHolder {
    CardView cv;
    ImageView prod_img;
    TextView prod_nombre, prod_desc, prod_precio, prod_cantidad, prod_id;
    /**
     * Button for adding the product, separate from the plus and minus icons.
     */
    Button btn_agregar;
    ImageView prod_add, prod_remove;
    TextView prod_vlr_total;
    TextView agotado;

    public RVProductosHolder(View itemView) {
        super(itemView);

        cv = itemView.findViewById(R.id.cv);
        prod_img = itemView.findViewById(R.id.prod_img);
        prod_nombre = itemView.findViewById(R.id.prod_nombre);
        prod_desc = itemView.findViewById(R.id.prod_desc);
        prod_precio = itemView.findViewById(R.id.prod_precio);
        prod_cantidad = itemView.findViewById(R.id.prod_cantidad);
        prod_id = itemView.findViewById(R.id.prod_id);
        btn_agregar = itemView.findViewById(R.id.btn_agregar);
        prod_add = itemView.findViewById(R.id.prod_add);
        prod_remove = itemView.findViewById(R.id.prod_remove);
        prod_vlr_total = itemView.findViewById(R.id.prod_vlr_total);
        // The sold-out label is found under txt_agotado, unlike the other fields, whose names
        // match their ids.
        agotado = itemView.findViewById(R.id.txt_agotado);
    }
}

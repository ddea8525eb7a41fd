/*
 * Holds the views of one category card and acts as its click listener. A tap reads the category
 * name and id back from the card's text views and packs them into a Bundle under "categoria" and
 * "id". It then swaps a new ProductosFragment into main_container with a back-stack entry, so Back
 * returns to the categories.
 */
package com.fenbelia.tenderosenlinea;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbelia.tenderosenlinea.view.MainActivity;
import com.fenbelia.tenderosenlinea.view.ProductosFragment;

public class RVCategoriasHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    /* Implementar el holder para cada categoria desde la API en el RecyclerView dentro del RecyclerView.Adapter */
    CardView cv_categoria;
    ImageView img_categoria;
    TextView nombre_categoria;
    TextView info_categoria;
    TextView id_categoria;
    public RVCategoriasHolder(View itemView) {
        super(itemView);

        itemView.setOnClickListener(this);

        //Obtenemos los controles desde el layout, Cardview y otros.
        cv_categoria = itemView.findViewById(R.id.cv_categoria);
        img_categoria = itemView.findViewById(R.id.img_categoria);
        nombre_categoria = itemView.findViewById(R.id.nombre_categoria);
        info_categoria = itemView.findViewById(R.id.info_categoria);
        id_categoria = itemView.findViewById(R.id.id_categoria);

    }

    @Override
    public void onClick(View view){
    String categoria_actual = nombre_categoria.getText().toString();
    // Requires id_categoria to hold the integer written by RVCategoriasAdapter; non-numeric text
    // throws NumberFormatException.
    int id_actual = Integer.parseInt(id_categoria.getText().toString());

        // The cast requires the card to be inflated within MainActivity; a context of any other
        // type throws ClassCastException.
        MainActivity activity = (MainActivity) view.getContext();
        ProductosFragment productosFragment = new ProductosFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoria", categoria_actual);
        bundle.putInt("id", id_actual );
        productosFragment.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, productosFragment,"frag_productos")
                .addToBackStack(null)
                .commit();
    }
}

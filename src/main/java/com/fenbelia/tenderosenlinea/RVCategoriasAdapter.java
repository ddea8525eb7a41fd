/*
 * Feeds a list of Categoria objects into a RecyclerView. It inflates one cardview_categorias card
 * per entry and fills it with a circle-cropped Glide image, the name, the additional info and the
 * numeric id. RVCategoriasHolder reads the id text back on click and parses it as an int, so that
 * field must stay numeric. setCategoriaList swaps the whole list and redraws every row.
 */
package com.fenbelia.tenderosenlinea;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbelia.tenderosenlinea.model.Categoria;

import java.util.List;

public class RVCategoriasAdapter extends RecyclerView.Adapter<RVCategoriasHolder> {

    /* Implementar el adaptador RecyclerView para mostrar cada nodo JSON desde la API que se lista en el cardview */

    private List<Categoria> categoriaList;

    /**
     * Used only to start Glide loads in onBindViewHolder; inflation uses the parent's context
     * instead.
     */
    private Context context;

    public RVCategoriasAdapter(List<Categoria> categoriaList, Context context) {
        this.categoriaList = categoriaList;
        this.context = context;
    }

    public void setCategoriaList(List<Categoria> categoriaList) {
        this.categoriaList = categoriaList;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RVCategoriasHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        //Obtenemos el contexto desde el parent
        Context context = viewGroup.getContext();
        //Instanciamos el LayoutInflater
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflamos el item de cardview para esta categoria
        View view = inflater.inflate(R.layout.cardview_categorias, viewGroup, false);

        return new RVCategoriasHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RVCategoriasHolder holder, int i) {
        GlideApp.with(context).load(categoriaList.get(i).getImagen()).circleCrop().into(holder.img_categoria);
        holder.nombre_categoria.setText(categoriaList.get(i).getNombre());
        holder.info_categoria.setText(categoriaList.get(i).getInformacionAdicional());
        holder.id_categoria.setText(String.valueOf(categoriaList.get(i).getId()));
    }

    @Override
    public int getItemCount() {
        // A null list is allowed and shows an empty RecyclerView.
        if (categoriaList != null) {
            return categoriaList.size();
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
        // Each position gets its own view type, so the RecyclerView only reuses a holder for the
        // same position.
        return position;
    }
}

/*
 * Builds the category list screen in two steps: onCreateView inflates the layout, then
 * onViewCreated attaches an adapter with no data and asks the API for categories through
 * Utils.cargar with a loading message. The answer's list goes straight to the adapter, so cards
 * appear only after the call succeeds.
 */
package com.fenbelia.tenderosenlinea.view;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbelia.tenderosenlinea.R;
import com.fenbelia.tenderosenlinea.RVCategoriasAdapter;
import com.fenbelia.tenderosenlinea.Utils.Utils;
import com.fenbelia.tenderosenlinea.api.ApiClient;
import com.fenbelia.tenderosenlinea.api.ApiInterface;
import com.fenbelia.tenderosenlinea.model.Categoria;

import java.util.List;

/**
 * Shows the product categories from the API; a tap on a card opens its products.
 */
public class CategoriasFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_categorias, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_categorias);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with a null list, so the view is attached before any data arrives.
        final RVCategoriasAdapter rvCategoriasAdapter = new RVCategoriasAdapter(null, getActivity());
        recyclerView.setAdapter(rvCategoriasAdapter);

        // A new service proxy each time the view is created; the Retrofit client behind it is
        // built only once.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Utils.cargar(getActivity(), apiInterface.getCategorias(), "Obteniendo las categorias", new Utils.Respuesta<List<Categoria>>() {
            @Override
            public void onRespuesta(List<Categoria> categorias) {
                rvCategoriasAdapter.setCategoriaList(categorias);
            }
        });
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}

/*
 * Builds the product list of one category. The title comes from the "categoria" argument, an
 * adapter with no data is attached, and the "id" argument selects which category's products
 * Utils.cargar fetches. Products from the answer go straight to the adapter, so the fragment must
 * be created with an arguments Bundle.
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
import android.widget.TextView;

import com.fenbelia.tenderosenlinea.R;
import com.fenbelia.tenderosenlinea.RVProductosAdapter;
import com.fenbelia.tenderosenlinea.Utils.Utils;
import com.fenbelia.tenderosenlinea.api.ApiClient;
import com.fenbelia.tenderosenlinea.api.ApiInterface;
import com.fenbelia.tenderosenlinea.model.Producto;

import java.util.List;

/**
 * Shows the products of the category given in the "categoria" and "id" arguments.
 */
public class ProductosFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_productos, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView txt_categoria = view.findViewById(R.id.txt_categoria);
        // getArguments is null if no Bundle was set, which makes this line throw; a missing
        // "categoria" key gives null and so an empty title.
        txt_categoria.setText(getArguments().getString("categoria"));

        RecyclerView recyclerView = view.findViewById(R.id.recycler_productos);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with a null list; setProductoList fills it when the answer comes.
        final RVProductosAdapter rvProductosAdapter = new RVProductosAdapter(null, getActivity());
        recyclerView.setAdapter(rvProductosAdapter);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The int id is sent as text, so 4 becomes "4"; a missing key reads as 0.
        String id = String.valueOf(getArguments().getInt("id"));
        Utils.cargar(getActivity(), apiInterface.getProductosByCategoryId(id), "Obteniendo los productos", new Utils.Respuesta<List<Producto>>() {
            @Override
            public void onRespuesta(List<Producto> productos) {
                rvProductosAdapter.setProductoList(productos);
            }
        });
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}

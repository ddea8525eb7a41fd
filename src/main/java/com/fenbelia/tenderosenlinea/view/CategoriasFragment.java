package com.fenbelia.tenderosenlinea.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import com.fenbelia.tenderosenlinea.api.AppStatus;
import com.fenbelia.tenderosenlinea.model.Categoria;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the product categories from the API; a tap on a card opens its products.
 */
public class CategoriasFragment extends Fragment {
    private RVCategoriasAdapter rvCategoriasAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_categorias, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        downloadData((RecyclerView) view.findViewById(R.id.recycler_categorias));
    }

    public void downloadData(final RecyclerView recyclerView) {
        if (AppStatus.getInstance(getActivity()).isOnline()) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvCategoriasAdapter = new RVCategoriasAdapter(null, getActivity());
            recyclerView.setAdapter(rvCategoriasAdapter);

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<List<Categoria>> call = apiInterface.getCategorias();
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            Utils.setProgressDialog(progressDialog, getActivity(), "Cargando...", "Obteniendo las categorias");
            call.enqueue(new Callback<List<Categoria>>() {
                @Override
                public void onResponse(Call<List<Categoria>> call, Response<List<Categoria>> response) {
                    progressDialog.dismiss();
                    rvCategoriasAdapter.setCategoriaList(response.body());
                }

                @Override
                public void onFailure(Call<List<Categoria>> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });
        } else {
            Utils.showErrorConexion(getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    downloadData(recyclerView);
                }
            });
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}

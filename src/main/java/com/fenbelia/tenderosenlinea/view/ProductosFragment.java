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
import android.widget.TextView;

import com.fenbelia.tenderosenlinea.R;
import com.fenbelia.tenderosenlinea.RVProductosAdapter;
import com.fenbelia.tenderosenlinea.Utils.Utils;
import com.fenbelia.tenderosenlinea.api.ApiClient;
import com.fenbelia.tenderosenlinea.api.ApiInterface;
import com.fenbelia.tenderosenlinea.api.AppStatus;
import com.fenbelia.tenderosenlinea.model.Producto;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the products of the category given in the "categoria" and "id" arguments.
 */
public class ProductosFragment extends Fragment {
    private RVProductosAdapter rvProductosAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_productos, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView txt_categoria = view.findViewById(R.id.txt_categoria);
        txt_categoria.setText(getArguments().getString("categoria"));
        downloadData((RecyclerView) view.findViewById(R.id.recycler_productos));
    }

    public void downloadData(final RecyclerView recyclerView) {
        if (AppStatus.getInstance(getActivity()).isOnline()) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvProductosAdapter = new RVProductosAdapter(null, getActivity());
            recyclerView.setAdapter(rvProductosAdapter);

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<List<Producto>> call = apiInterface.getProductosByCategoryId(String.valueOf(getArguments().getInt("id")));
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            Utils.setProgressDialog(progressDialog, getActivity(), "Cargando...", "Obteniendo los productos");
            call.enqueue(new Callback<List<Producto>>() {
                @Override
                public void onResponse(Call<List<Producto>> call, Response<List<Producto>> response) {
                    progressDialog.dismiss();
                    rvProductosAdapter.setProductoList(response.body());
                }

                @Override
                public void onFailure(Call<List<Producto>> call, Throwable t) {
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

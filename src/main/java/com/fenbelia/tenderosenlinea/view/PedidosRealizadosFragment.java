package com.fenbelia.tenderosenlinea.view;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.fenbelia.tenderosenlinea.RVMisPedidosRealizadosAdapter;
import com.fenbelia.tenderosenlinea.Utils.Utils;
import com.fenbelia.tenderosenlinea.api.ApiClient;
import com.fenbelia.tenderosenlinea.api.ApiInterface;
import com.fenbelia.tenderosenlinea.api.AppStatus;
import com.fenbelia.tenderosenlinea.model.Resultado;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the orders of the logged-in client, whose id LoginActivity saved under "user_id".
 */
public class PedidosRealizadosFragment extends Fragment {
    private RVMisPedidosRealizadosAdapter rvMisPedidosRealizadosAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pedidos_realizados, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        downloadData((RecyclerView) view.findViewById(R.id.recycler_pedidos_realizados));
    }

    public void downloadData(final RecyclerView recyclerView) {
        if (AppStatus.getInstance(getActivity()).isOnline()) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvMisPedidosRealizadosAdapter = new RVMisPedidosRealizadosAdapter(null, getActivity());
            recyclerView.setAdapter(rvMisPedidosRealizadosAdapter);

            int userId = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getInt("user_id", 0);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<List<Resultado>> call = apiInterface.getPedidosClienteById(userId);
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            Utils.setProgressDialog(progressDialog, getActivity(), "Cargando...", "Obteniendo tus pedidos");
            call.enqueue(new Callback<List<Resultado>>() {
                @Override
                public void onResponse(Call<List<Resultado>> call, Response<List<Resultado>> response) {
                    progressDialog.dismiss();
                    rvMisPedidosRealizadosAdapter.setPedidosList(response.body());
                }

                @Override
                public void onFailure(Call<List<Resultado>> call, Throwable t) {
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

/*
 * Builds the placed-orders screen. onCreateView inflates the layout, then onViewCreated attaches
 * an adapter with no data, reads the client id from the "userInfo" preferences and asks the API
 * for that client's orders through Utils.cargar. The Resultado list from the answer goes straight
 * to the adapter, so rows appear only after the call succeeds.
 */
package com.fenbelia.tenderosenlinea.view;

import android.content.Context;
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
import com.fenbelia.tenderosenlinea.model.Resultado;

import java.util.List;

/**
 * Shows the orders of the logged-in client, whose id LoginActivity saved under "user_id".
 */
public class PedidosRealizadosFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_pedidos_realizados, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_pedidos_realizados);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with a null list; setPedidosList replaces it when the answer comes.
        final RVMisPedidosRealizadosAdapter rvMisPedidosRealizadosAdapter = new RVMisPedidosRealizadosAdapter(null, getActivity());
        recyclerView.setAdapter(rvMisPedidosRealizadosAdapter);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // getInt returns 0 when no login has stored user_id, and that 0 is then sent as the client
        // id.
        int userId = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getInt("user_id", 0);
        Utils.cargar(getActivity(), apiInterface.getPedidosClienteById(userId), "Obteniendo tus pedidos", new Utils.Respuesta<List<Resultado>>() {
            @Override
            public void onRespuesta(List<Resultado> pedidos) {
                rvMisPedidosRealizadosAdapter.setPedidosList(pedidos);
            }
        });
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}

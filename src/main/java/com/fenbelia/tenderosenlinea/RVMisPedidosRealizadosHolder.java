/*
 * Caches the views of one order card: date, time, confirmation status, total and the nested list
 * of the order's products, all filled in by RVMisPedidosRealizadosAdapter.
 */
package com.fenbelia.tenderosenlinea;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class RVMisPedidosRealizadosHolder extends RecyclerView.ViewHolder {
    /* Implementar el holder para cada nodo JSON desde la API en el cardview dentro del RecyclerView.Adapter */
    TextView fecha_pedido, hora_pedido, confirmacion_pedido, txt_total_pedidos;
    RecyclerView lista_pedidos_realizados;
    CardView cv_lista_pedidos;

    public RVMisPedidosRealizadosHolder(View itemView){
        super(itemView);

        fecha_pedido = itemView.findViewById(R.id.fecha_pedido);
        hora_pedido = itemView.findViewById(R.id.hora_pedido);
        confirmacion_pedido = itemView.findViewById(R.id.confirmacion_pedido);
        // The adapter finds this same nested list again through cv_lista_pedidos by the same id.
        lista_pedidos_realizados  = itemView.findViewById(R.id.lista_pedidos_realizados);
        txt_total_pedidos = itemView.findViewById(R.id.txt_total_pedidos);
        cv_lista_pedidos = itemView.findViewById(R.id.cv_lista_pedidos);


    }
}

package com.fenbelia.tenderosenlinea;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbelia.tenderosenlinea.model.Producto;
import com.fenbelia.tenderosenlinea.model.Resultado;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for past orders; each card shows total, date, time, state and a nested list of the
 * ordered products.
 */
public class RVMisPedidosRealizadosAdapter extends RecyclerView.Adapter<RVMisPedidosRealizadosHolder> {
    /* Implementar el adaptador RecyclerView para mostrar los pedidos realizados anteriormente, ya sea si fue
    aceptado o no por root, y su productos en una lista que se muestra en el cardview */
    private RVProductosDePedidoAdapter rvProductosDePedidoAdapter;
    private List<Resultado> pedidosList;
    private List<Producto> productoList;
    /**
     * Formatter with a fixed pattern and at least four digits, e.g. 25 becomes "$0025".
     */
    private NumberFormat numberFormat = new DecimalFormat("$0000");

    private Context context;

    public RVMisPedidosRealizadosAdapter(List<Resultado> pedidosList, Context context) {
        this.pedidosList = pedidosList;
        this.context = context;
    }

    public void setPedidosList(List<Resultado> pedidosList) {
        this.pedidosList = pedidosList;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (pedidosList != null) {
            return pedidosList.size();
        }
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public RVMisPedidosRealizadosHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        //Obtenemos el contexto desde el parent
        Context context = viewGroup.getContext();
        //Instanciamos el LayoutInflater
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflamos el item de cardview para este pedido
        View view = inflater.inflate(R.layout.cardview_pedidos, viewGroup,false);

        return new RVMisPedidosRealizadosHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RVMisPedidosRealizadosHolder holder, int i) {
        // The total is kept as an int; each line's product is cast to int as it is added, so
        // fractions are dropped.
        int total = 0;

        /*Cáculo del TOTAL de compra en base a la cantidad pedida en cada producto y su precio */
        for(int x = 0; x < pedidosList.get(i).getOrdersprod().size(); x++){
            // Sum of quantity times price per line, e.g. 2 units at 1500 plus 1 at 800 gives 3800.
            total = (int) (total + pedidosList.get(i).getOrdersprod().get(x).getQuantity() *
                     pedidosList.get(i).getOrdersprod().get(x).getProducto_id().getPrecio());
        }

        holder.txt_total_pedidos.setText("$" +String.valueOf(total));

        /*Obtenemos cada parte de la string thecreated en el resultado JSON de la API, donde forzosamente se debe
        * separar mendiante el delimitador 'T' cada elemento (fecha y hora), y obtenemos un array en base a los strings sobrantes
        * */
        String[] parts = pedidosList.get(i).getCreated().split("T");

        /*Obtención de cadena de la fecha en la 1ª parte del array 'parts' */
        String fecha = parts[0];

        /*Obtención de cadena de la hora en la 2ª parte del array 'parts' */
        String hora = parts[1];

        // Expects created in a form like "2020-01-01T10:00:00"; with no 'T', parts[1] throws
        // ArrayIndexOutOfBoundsException.
        holder.fecha_pedido.setText(fecha);

        holder.hora_pedido.setText(hora);

        // Only the exact state "N" counts as unconfirmed; every other value, including unknown
        // ones, shows as confirmed.
        if(pedidosList.get(i).getState().equals("N")){
            holder.confirmacion_pedido.setText("NO CONFIRMADO");
            holder.confirmacion_pedido.setTextColor(Color.RED);
        }else{
            holder.confirmacion_pedido.setText("CONFIRMADO");
            holder.confirmacion_pedido.setTextColor(Color.parseColor("#4CAF50"));//Tono de verde
        }

        // A fresh list is built on every bind, so rows never share product data.
        productoList = new ArrayList<>();

        for(int j = 0; j < pedidosList.get(i).getOrdersprod().size(); j++){
        Producto producto = new Producto();

            producto.setNombre(pedidosList.get(i).getOrdersprod().get(j).getProducto_id().getNombre());
            producto.setCantidad(pedidosList.get(i).getOrdersprod().get(j).getQuantity());
            producto.setPrecio(pedidosList.get(i).getOrdersprod().get(j).getProducto_id().getPrecio());

            productoList.add(producto);
        }

        //LISTA DE PRODUCTOS COMPRADOS EN LAS SIGUIENTES LINEAS
        final RecyclerView recycler_view = holder.cv_lista_pedidos.findViewById(R.id.lista_pedidos_realizados);
        // Each bind sets a new layout manager and adapter on the nested list.
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        rvProductosDePedidoAdapter = new RVProductosDePedidoAdapter(productoList, context);
        recycler_view.setAdapter(rvProductosDePedidoAdapter);
        // Sets the same list again right after the constructor did, which triggers another full
        // redraw.
        rvProductosDePedidoAdapter.setProductoList(productoList);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public int getItemViewType(int position) {

        return position;
    }
}

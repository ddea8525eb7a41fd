/*
 * Shows the shopping cart and sends it as an order. onCreate reads the stored cart rows (product
 * id and quantity) from the local database, and downloadData fetches each product from the server
 * by id. Each fetched product goes into one shared productoList that feeds the RecyclerView
 * adapter and the total label. The order button first posts an order for the saved user id. It
 * then posts one Pedido per cart product using the returned order id, and on HTTP 201 clears local
 * storage, the list and the total. The total label's text also serves as the empty-cart signal, so
 * every path that empties the cart resets it to "$0000".
 */
package com.fenbelia.tenderosenlinea.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.fenbelia.tenderosenlinea.R;
import com.fenbelia.tenderosenlinea.RVProductosCarritoAdapter;
import com.fenbelia.tenderosenlinea.Utils.Utils;
import com.fenbelia.tenderosenlinea.api.ApiClient;
import com.fenbelia.tenderosenlinea.api.ApiInterface;
import com.fenbelia.tenderosenlinea.api.AppStatus;
import com.fenbelia.tenderosenlinea.database.DatabaseHelper;
import com.fenbelia.tenderosenlinea.model.Cliente;
import com.fenbelia.tenderosenlinea.model.Pedido;
import com.fenbelia.tenderosenlinea.model.Producto;
import com.fenbelia.tenderosenlinea.model.Resultado;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Can only be attached to a host that implements OnFragmentInteractionListener; onAttach throws
 * otherwise.
 */
public class MispedidosFragment extends Fragment {
    /**
     * Keys under which newInstance stores its two strings in the arguments Bundle.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Created in onCreate. It supplies the cart ids and quantities, and pedidoCompletado clears
     * its "Productos" table after a successful order.
     */
    private DatabaseHelper db;

    private OnFragmentInteractionListener mListener;
    /**
     * Order lines built for the second POST. It is cleared before each build, so a repeated order
     * sends no stale lines.
     */
    private List<Pedido> pedidoList;
    /**
     * productoList is the same instance handed to the adapter, and the fetch callbacks append to
     * it. Only id and quantity are read from the productoListDB rows here.
     */
    private List<Producto> productoList, productoListDB;
    private RVProductosCarritoAdapter rvProductosCarritoAdapter;
    private Button btn_pedir;
    private TextView pedido_total;
    private String pedido_totalstr;
    /**
     * Overwritten by each product response before use, so it only holds the most recent body.
     */
    private Producto producto;
    private LottieAnimationView animationView;
    /**
     * Rounds to a whole number, padded to at least four digits, with no grouping separators: 0
     * gives "$0000", 12.5 gives "$0012", 12345 gives "$12345". The click handler relies on "0000"
     * meaning an empty cart.
     */
    private NumberFormat numberFormat = new DecimalFormat("$0000");

    public MispedidosFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the two strings into the arguments Bundle under ARG_PARAM1 and ARG_PARAM2.
     */
    public static MispedidosFragment newInstance(String param1, String param2) {
        MispedidosFragment fragment = new MispedidosFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Inicialización del helper
        db = new DatabaseHelper(getActivity());

        productoListDB = new ArrayList<>();
        productoList = new ArrayList<>();
        pedidoList = new ArrayList<>();

        // Loaded once per creation, and downloadData iterates over this snapshot. With no stored
        // rows, no requests are made, the list stays empty and the label stays "$0000".
        productoListDB = db.obtenerTodosLosProductos();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mispedidos, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // These views must be bound before downloadData runs, because it sets the button's
        // listener and writes the label.
        btn_pedir = view.findViewById(R.id.btn_pedir);
        pedido_total = view.findViewById(R.id.pedido_total);
        // Starts the label at zero, which the click handler reads as an empty cart.
        pedido_total.setText(numberFormat.format(0));

        RecyclerView recyclerView = view.findViewById(R.id.recycler_productos_carrito);
        // animationView is bound after this call, which still works because it is only touched
        // inside the second order callback, well after the view exists.
        downloadData(recyclerView);

        animationView = view.findViewById(R.id.animation_view_mispedidos);
    }

    public void downloadData(final RecyclerView recyclerView) {
        // When offline, neither the adapter nor the button listener is set. The connection-error
        // dialog's button calls downloadData again with the same RecyclerView.
        if (AppStatus.getInstance(getActivity()).isOnline()) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            //Se crea el objeto del adaptador y se setea al Recycler View
            rvProductosCarritoAdapter = new RVProductosCarritoAdapter(productoList, getActivity());
            recyclerView.setAdapter(rvProductosCarritoAdapter);
            // Recomputes the total from scratch whenever the adapter reports a change; the size
            // argument is not used. For example, 2 items at 1500 plus 1 at 2500 gives 5500, shown
            // as "$5500". An empty list writes "$0000" instead.
            rvProductosCarritoAdapter.setOnDataChangeListener(new RVProductosCarritoAdapter.OnDataChangeListener() {
                @Override
                public void onDataChanged(int size) {
                    if (!productoList.isEmpty()){
                        float resultado = 0;
                        productoListDB = db.obtenerTodosLosProductos();

                        for(int i = 0; i < productoList.size(); i++){
                            resultado += productoList.get(i).getCantidad() * productoList.get(i).getPrecio();
                        }
                        pedido_total.setText(numberFormat.format(resultado));
                    } else {
                        pedido_total.setText(numberFormat.format(0));
                    }
                }
            });

            // Sends one request per stored row. Responses can arrive in any order, so the
            // displayed order of products follows arrival, not database order.
            if (!productoListDB.isEmpty()) {
                for (int i = 0; i < productoListDB.size(); i++) {
                    int prod_id = productoListDB.get(i).getId();
                    // Declared final so the callback can use it. It replaces whatever quantity the
                    // server returns, because the cart quantity lives only in the local database.
                    final int prod_cantidad = productoListDB.get(i).getCantidad();

                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    Call<Producto> call = apiInterface.getProductoById(prod_id);
                    // Each request gets its own spinner, dismissed by that request's own response
                    // or failure.
                    final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setMax(100);
                    progressDialog.setMessage("Obteniendo los productos del carrito");
                    progressDialog.setTitle("Cargando...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();
                    call.enqueue(new Callback<Producto>() {
                        @Override
                        public void onResponse(Call<Producto> call, Response<Producto> response) {
                            // Dismissed before the null check, so a missing body still closes the
                            // spinner.
                            progressDialog.dismiss();
                            producto = response.body();
                            // A product that the server does not answer for is left out, and
                            // the user is told.
                            if (producto == null) {
                                Toast.makeText(getActivity(), "Algo salió mal", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            producto.setCantidad(prod_cantidad);
                            productoList.add(producto);

                            //Actualización del adaptador
                            rvProductosCarritoAdapter.setProductoList(productoList);

                            // The total is summed again from productoList, so no rounding from
                            // the label builds up.
                            float resultado = 0;
                            // Example: a first product with quantity 3 at 1200 gives 3600
                            // ("$3600"). If a second with 1 at 900 arrives, the sum becomes 4500
                            // ("$4500").
                            for (int i = 0; i < productoList.size(); i++) {
                                resultado += productoList.get(i).getCantidad() * productoList.get(i).getPrecio();
                            }

                            pedido_total.setText(numberFormat.format(resultado));

                        }

                        @Override
                        public void onFailure(final Call<Producto> call, Throwable t) {
                            progressDialog.dismiss();
                            // The product is asked for again, so the cart is not left incomplete.
                            final Callback<Producto> callback = this;
                            Utils.mostrarErrorConexion(getActivity(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    progressDialog.show();
                                    // A Retrofit Call can be executed only once, so a clone is
                                    // enqueued. The same callback is reused, so a retry goes
                                    // through this same success or failure path and can prompt
                                    // again.
                                    call.clone().enqueue(callback);
                                }
                            });
                        }
                    });
                }
            }
            //Botón Pedir accion
            btn_pedir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads back the formatted label and strips "$". Because the format rounds to
                    // whole numbers, any total below 0.5 also shows "0000" and is treated as an
                    // empty cart.
                    final String total = pedido_total.getText().toString().replace("$", "");
                    if(!total.equals("0000")) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("¿Realizar Pedido?")
                                .setMessage("No podrá realizar ningun cambio al pedido")
                                .setPositiveButton("Realizar Pedido", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        // User id comes from the "userInfo" preferences; 0 is used
                                        // when no id was saved.
                                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                                        int userId = sharedPreferences.getInt("user_id", 0);
                                        // productoList is checked again at confirm time, since the
                                        // label alone could read non-zero while the list is empty.
                                        if(productoList.isEmpty()){
                                            Snackbar.make(getView().getRootView(), "El carrito de compras está vacio", Snackbar.LENGTH_SHORT).show();
                                        } else {
                                            final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                                            // The first POST creates the order for this client.
                                            // Its response body's id ties the product lines to the
                                            // order in the second POST.
                                            Call<Resultado> call = apiInterface.postNuevoPedido(new Cliente(userId));
                                            final ProgressDialog dialog = new ProgressDialog(getActivity());
                                            Utils.setProgressDialog(dialog, getActivity(), "Cargando", "Enviando pedido");
                                            // The two requests are chained: the lines are posted
                                            // only after the order id arrives, since the lines
                                            // cannot be built without it.
                                            call.enqueue(new Callback<Resultado>() {
                                                @Override
                                                public void onResponse(@NonNull Call<Resultado> call, @NonNull Response<Resultado> response) {
                                                    dialog.dismiss();
                                                    if (response.isSuccessful()) {
                                                        // Reached only on a successful response, and the
                                                        // body is read without a null check.
                                                        int id_pedido = response.body().getId();
                                                        // Each Pedido links quantity, order id and product
                                                        // id for one cart product. pedidoList holds only this
                                                        // order's lines.
                                                        pedidoList.clear();
                                                        for (int i = 0; i < productoList.size(); i++) {
                                                            Pedido pedido = new Pedido(productoList.get(i).getCantidad(), id_pedido, productoList.get(i).getId());
                                                            pedidoList.add(pedido);
                                                        }
                                                        // Sends all lines in one request, so the server gets
                                                        // the whole cart at once.
                                                        Call<List<Pedido>> pedidoCall = apiInterface.postProductosPedido(pedidoList);
                                                        pedidoCall.enqueue(new Callback<List<Pedido>>() {
                                                            @Override
                                                            public void onResponse(Call<List<Pedido>> call, Response<List<Pedido>> response) {
                                                                dialog.dismiss();
                                                                // The order is treated as complete only on HTTP 201.
                                                                // Any other answer leaves the cart and the total as
                                                                // they are, and the user is told.
                                                                if(response.isSuccessful() && response.code() == 201){
                                                                    // The success animation is shown only after the
                                                                    // lines are accepted, and pedidoCompletado runs
                                                                    // right after starting it.
                                                                    animationView.setVisibility(View.VISIBLE);
                                                                    animationView.playAnimation();
                                                                    pedidoCompletado();
                                                                } else {
                                                                    Toast.makeText(getActivity(), "Algo salió mal", Toast.LENGTH_SHORT).show();
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call<List<Pedido>> call, Throwable t) {
                                                                dialog.dismiss();
                                                                Toast.makeText(getActivity(), "Algo salió mal", Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                                    } else {
                                                        Toast.makeText(getActivity(), "Algo salió mal", Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(@NonNull Call<Resultado> call, @NonNull Throwable t) {
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                    }
                                })
                                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                    // Cancel only closes the dialog. Since the dialog is not
                                    // cancelable, a button is the only way out.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).setCancelable(false).show();
                    } else {
                        // Shown when the label reads as zero. This dialog can be dismissed by
                        // tapping outside or pressing back.
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Sin productos")
                                .setMessage("Necesitas tener al menos un producto en el carrito")
                                .setCancelable(true)
                                .create()
                                .show();
                    }
                }
            });
        } else {
            Utils.mostrarErrorConexion(getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Retries the whole setup, including the online check, so the dialog can
                    // reappear while still offline.
                    downloadData(recyclerView);
                }
            });
        }
    }

    /**
     * Runs only after the lines are accepted with 201. It passes "Productos" to the helper's
     * eliminarTabla, empties the shared list, refreshes the adapter with it, and resets the label
     * to "$0000" so the button again reports an empty cart.
     */
    public void pedidoCompletado(){
        db.eliminarTabla("Productos");
        productoList.clear();
        rvProductosCarritoAdapter.setProductoList(productoList);
        pedido_total.setText(numberFormat.format(0));
    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment stops calling back into its former host.
        mListener = null;
    }

    /**
     * Callback that a host must implement; onButtonPressed passes it a Uri.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}

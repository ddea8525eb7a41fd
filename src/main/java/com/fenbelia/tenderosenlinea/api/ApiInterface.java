package com.fenbelia.tenderosenlinea.api;

import com.fenbelia.tenderosenlinea.model.Categoria;
import com.fenbelia.tenderosenlinea.model.Cliente;
import com.fenbelia.tenderosenlinea.model.DatosLocal;
import com.fenbelia.tenderosenlinea.model.Pedido;
import com.fenbelia.tenderosenlinea.model.Producto;
import com.fenbelia.tenderosenlinea.model.Resultado;
import com.fenbelia.tenderosenlinea.model.ResultadoLogin;
import com.fenbelia.tenderosenlinea.model.Usuario;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Interfaz para la comunicación con la api
 */
public interface ApiInterface {
    /********************************************** POST **********************************************/
    //Hacer un login de usuario
    @POST("/client/login/")
    Call<List<ResultadoLogin>> postLoginUpdated(@Body Usuario usuario);

    //Publicar un nuevo pedido
    @POST("/order/order-list/")
    Call<Resultado> postNuevoPedido(@Body Cliente cliente);

    //Publicar productos de un pedido
    @POST("/order/orderproduct-list/")
    Call<List<Pedido>> postProductosPedido(@Body List<Pedido> pedidos);

    /********************************************** GET **********************************************/
    //Obtener la info del cliente por id
    @GET("/client/client-detail/{id}")
    Call<Object> getInfoClienteById(@Path("id") int id);

    //get store por id cliente
    @GET("/client/store-detail/{id}")
    Call<List<DatosLocal>> getStoreClienteById(@Path("id") int id);

    //Obtener los pedidos de un cliente
    @GET("/order/order-list/{id}")
    Call<List<Resultado>> getPedidosClienteById(@Path("id") int id);

    //Obtener las categorias de los productos
    @GET("/product/category-list/")
    Call<List<Categoria>> getCategorias();

    //Obtener productos por id
    @GET("/product/product-detail/{id}")
    Call<Producto> getProductoById(@Path("id") int id);

    //Obtener los producto de una categoria
    @GET("/product/product-by-category/{id}")
    Call<List<Producto>> getProductosByCategoryId(@Path("id") String id);
}

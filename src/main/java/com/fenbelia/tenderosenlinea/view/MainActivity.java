/*
 * Hosts the main screen after login: a bottom navigation bar switches the fragment shown in
 * main_container between categories, the cart and placed orders, and updates the toolbar text to
 * match. The client id received from LoginActivity is kept in client_id and passed to the profile
 * screen from the options menu. Back and toolbar up both return to the categories tab first, and
 * leave the activity only from there. The options menu also opens two informational dialogs and a
 * logout that goes back to the login screen.
 */
package com.fenbelia.tenderosenlinea.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.fenbelia.tenderosenlinea.R;

import java.util.Objects;

public class MainActivity extends AppCompatActivity
            implements NavigationView.OnNavigationItemSelectedListener,
        MispedidosFragment.OnFragmentInteractionListener, CategoriasFragment.OnFragmentInteractionListener,
        PedidosRealizadosFragment.OnFragmentInteractionListener,ProductosFragment.OnFragmentInteractionListener{

    /**
     * Stays 0 when the intent has no extras, and getInt also returns 0 when the "client_id" key is
     * absent.
     */
    public int client_id;
    private TextView text_appbar;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);


        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        /*Definicion del id del cliente registrado, lo tomo y lo cargo en la variable objeto de la clase*/
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            client_id = extras.getInt("client_id");
        }
        /*Finalizo la asignacion del id del cliente*/

        text_appbar = findViewById(R.id.text_appbar);


    //Definir el fragmento inicial a cargar.
        CategoriasFragment fragment = new CategoriasFragment();
        // Categories is the first fragment shown, matching the tab that onBackPressed treats as
        // home.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();

        BottomNavigationView navView = findViewById(R.id.navigation);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        return false;
    }

    /**
     * Every branch replaces the fragment in main_container, so only one tab's fragment is shown at
     * a time; a new fragment instance is created on each selection.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @SuppressLint("NonConstantResourceId")
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            Fragment fragment;
            switch (item.getItemId()) {
                case R.id.navigation_buscar:
                    fragment = new PedidosRealizadosFragment();
                    text_appbar.setText("Mis Pedidos");
                    getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
                    break;
                case R.id.navigation_carrito:
                    fragment = new MispedidosFragment();
                    text_appbar.setText("Carrito de Compras");
                    getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
                   break;
                case R.id.navigation_categorias:
                    fragment = new CategoriasFragment();
                    text_appbar.setText("Categorias");
                    getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
                       break;
            }
            // Returning true for any id, including ones not in the switch, marks the tapped item
            // as selected.
            return true;
        }
    };


    @Override
    public void onBackPressed() {
        BottomNavigationView navView = findViewById(R.id.navigation);
        // On any tab other than categories, back switches to categories instead of closing the
        // activity; a second back press then runs the default behavior.
        if (R.id.navigation_categorias != navView.getSelectedItemId()) {
            setHomeItem(this);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * setSelectedItemId goes through the bar's selection listener, so the categories fragment and
     * title are loaded as if the user had tapped the tab.
     */
    public static void setHomeItem(Activity activity) {
        BottomNavigationView bottomNavigationView = activity.findViewById(R.id.navigation);
        bottomNavigationView.setSelectedItemId(R.id.navigation_categorias);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up in the toolbar follows the same tab-first rule as the back button.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        View view;
        final LayoutInflater inflater;
        inflater = this.getLayoutInflater();
        switch (item.getItemId()) {
            case R.id.menu_mi_perfil:
                Intent intent_1 = new Intent(this, MiPerfilActivity.class);
                // client_id is forwarded so MiPerfilActivity can request this client's data.
                intent_1.putExtra("client_id",client_id);
                startActivity(intent_1);
                break;
            case R.id.menu_acerca_de:
                // The layout is inflated with a null parent because the dialog supplies its own
                // container.
                view = inflater.inflate(R.layout.activity_acerca_de, null);
                new AlertDialog.Builder(this)
                        .setView(view)
                        .setCancelable(true)
                        .show();
                break;
            case R.id.menu_contacto:
                view = inflater.inflate(R.layout.activity_contacto, null);
                new AlertDialog.Builder(this)
                        .setView(view)
                        .setCancelable(true)
                        .show();
                break;
            case R.id.menu_salir:
                // Starts a new LoginActivity, which fills its fields again from the saved
                // preferences, and finishes this one.
                Intent intent_2 = new Intent(this, LoginActivity.class);
                startActivity(intent_2);
                finish();
                break;
             default:
                 break;
        }
        // Every case falls through to the superclass result, so handling is not reported as
        // consumed here.
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}

/*
 * Lets the user manage the list of servers kept in CaixaBO: list them, add one, pick the current
 * one or remove one. Every change follows the same steps: edit the list, write it back with
 * setServers, and give it to the ServerAdapter with notifyDataSetChanged. Picking or removing a
 * server also updates the current target through setServer. Removal is refused when only one
 * server is left, and a removed selected server hands its selection to the first remaining one.
 */
package br.com.melnedor.Caixa;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import br.com.melnedor.Caixa.adapters.ServerAdapter;
import br.com.melnedor.Caixa.model.BO.CaixaBO;
import br.com.melnedor.Caixa.model.bean.Server;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_settings)
public class SettingsActivity extends BaseFontActivity
{

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewById(R.id.drawer_layout)
    DrawerLayout drawer;

    @Bean
    CaixaBO caixaBO;

    @Click(R.id.addBtn)
    void onAddBtnClick()
    {
        // Builds the add-server dialog, checking HTTP by default, and checks the input before
        // adding.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = getLayoutInflater().inflate(R.layout.dialog_settings, null, false);
        final TextInputEditText addressEdit = (TextInputEditText)view.findViewById(R.id.addressEdit);
        final TextInputEditText titleEdit = (TextInputEditText)view.findViewById(R.id.titleEdit);
        final AppCompatRadioButton radioHttp = (AppCompatRadioButton)view.findViewById(R.id.radioHttp);
        radioHttp.setChecked(true);

        final AlertDialog dialog = builder
                .setTitle(R.string.title_add_server)
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialogInterface)
            {
                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // The title is taken as typed, with no check for empty text.
                        String title = titleEdit.getText().toString();
                        final String address = addressEdit.getText().toString().replace("http://","")
                                .replace("https://","").replace("//","");
                        String target = (radioHttp.isChecked()? "http://":"https://") + address + "/sinbc";
                        Server newItem = new Server();
                        newItem.setTitle(title);
                        newItem.setTarget(target);
                        List<Server> list = caixaBO.getServers();
                        // Duplicates are found with the list's contains, which uses Server's
                        // equals; on a match the dialog stays open and a toast names the address.
                        if(!list.contains(newItem))
                        {
                            // The new server is added unselected; it becomes current only when
                            // picked in the list.
                            list.add(newItem);
                            caixaBO.setServers(list);
                            ServerAdapter adapter = (ServerAdapter)recyclerView.getAdapter();
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                        else
                            Toast.makeText(getApplicationContext(), "O endereço " + newItem.getTarget() + " já existe."
                                    , Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        dialog.show();
    }

    @AfterViews
    void onAfterViews()
    {
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        loadServers();
    }

    /**
     * Fills the RecyclerView from CaixaBO's stored list and wires the select and remove callbacks
     * to the same adapter.
     */
    private void loadServers()
    {
        List<Server> list = caixaBO.getServers();
        final ServerAdapter adapter = new ServerAdapter(this, list);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.divider_home);
        dividerItemDecoration.setDrawable(dividerDrawable);
        adapter.setOnItemClickListener(new ServerAdapter.OnItemClickListener()
        {
            @Override
            public void onSelectItem(int position)
            {
                List<Server> servers = adapter.getList();
                Server item = servers.get(position);
                // Clearing every flag before setting one keeps exactly one server selected; its
                // target becomes the current server and the whole list is saved.
                for (Server server : servers)
                    server.setIsSelected(false);
                item.setIsSelected(true);
                servers.set(position, item);
                caixaBO.setServer(item.getTarget());
                caixaBO.setServers(servers);
                adapter.setList(servers);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRemoveItem(int position)
            {
                List<Server> servers = adapter.getList();
                // A list of one or fewer is never shrunk, so at least one server always stays and
                // there is always a current one.
                if(servers.size() <= 1)
                    Toast.makeText(getApplicationContext(), "A accounts não pode ficar vazia."
                            , Toast.LENGTH_SHORT).show();
                else
                {
                    Server serverToRemove = servers.get(position);

                    boolean isSelected = serverToRemove.isSelected();
                    servers.remove(serverToRemove);

                    // When the removed server was the selected one, index 0 of the shortened list
                    // takes over. Example: removing the selected item from three leaves two, and
                    // the first of them becomes current.
                    if(isSelected)
                    {
                        Server newSelected = servers.get(0);
                        newSelected.setIsSelected(true);
                        caixaBO.setServer(newSelected.getTarget());
                    }

                    caixaBO.setServers(servers);
                    adapter.setList(servers);
                    adapter.notifyDataSetChanged();

                    // The title is read from the removed object, which stays usable after it is
                    // taken out of the list.
                    Toast.makeText(getApplicationContext(), "O item "+ serverToRemove.getTitle() + " foi removido."
                            , Toast.LENGTH_SHORT).show();
                }

            }
        });
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        onBackPressed();
        return true;
    }

}

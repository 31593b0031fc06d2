package br.com.melnedor.Caixa;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import br.com.melnedor.Caixa.model.bean.IBean;
import br.com.melnedor.Caixa.model.bean.homenativa.Conta;
import br.com.melnedor.Caixa.model.bean.nsgd.ButtonAction;
import br.com.melnedor.Caixa.model.bean.nsgd.Info;
import br.com.melnedor.Caixa.domain.model.bean.nsgd.MoreInfo;
import br.com.melnedor.Caixa.ui.adapter.AccountNSGDAdapter;
import br.com.melnedor.Caixa.ui.holder.INSGFViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_nsgdaccount)
public class NSGDAccountActivity extends AppCompatActivity {

    public static final String EXTRA_LIST_ACCOUNT = "EXTRA_LIST_ACCOUNT";

    @ViewById(R.id.list_accounts)
    RecyclerView listAccounts;

    @Extra(EXTRA_LIST_ACCOUNT)
    ArrayList<Conta> accounts;

    @AfterViews
    void onAfterViews(){
        Log.d("", accounts.toString());

        List<IBean> list = new ArrayList<>();
        list.add( new Info(getString(R.string.title_nsgd)) );

        list.addAll( accounts );

        list.add(new MoreInfo(getString(R.string.message_more),
                getString(R.string.btn_more_info),
                getString(R.string.btn_less_info)));

        ButtonAction buttonAction = new ButtonAction();
        buttonAction.setButton(getString(R.string.btn_continue));
        buttonAction.setListener(new INSGFViewHolder.OnItemClickListener() {
            @Override
            public void itemClick() {
                NSGDAccountActivity.this.finish();
            }
        });

        list.add(buttonAction);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        listAccounts.setLayoutManager(mLayoutManager);

        AccountNSGDAdapter adapter = new AccountNSGDAdapter(list);
        listAccounts.setAdapter(adapter);

    }

}

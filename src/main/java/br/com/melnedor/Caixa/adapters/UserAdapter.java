package br.com.melnedor.Caixa.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.model.bean.User;

import java.util.List;

/**
 * The saved users of the pick-user dialog: a tap on the name picks the user, the bin deletes it.
 */
public class UserAdapter extends BaseAdapter {

    public interface UserAdapterCallback {
        void onUserSelect(User user);

        void onUserDeleted(User user);
    }

    private final Context context;
    private final List<User> users;
    private final UserAdapterCallback callback;

    public UserAdapter(Context context, List<User> users, UserAdapterCallback callback) {
        this.context = context;
        this.users = users;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public User getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user, parent, false);
        }
        final User user = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.userName);
        name.setText(user.getName());
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onUserSelect(user);
            }
        });
        convertView.findViewById(R.id.deleteUserBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onUserDeleted(user);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}

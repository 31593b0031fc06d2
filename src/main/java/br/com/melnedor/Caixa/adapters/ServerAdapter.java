package br.com.melnedor.Caixa.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.model.bean.Server;

import java.util.List;

/**
 * The rows of the server settings: the selected server is painted; a tap selects, the bin removes.
 */
public class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onSelectItem(int position);

        void onRemoveItem(int position);
    }

    private final Context context;
    private List<Server> list;
    private OnItemClickListener onItemClickListener;

    public ServerAdapter(Context context, List<Server> list) {
        this.context = context;
        this.list = list;
    }

    public List<Server> getList() {
        return list;
    }

    public void setList(List<Server> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_list_settings, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Server server = list.get(position);
        holder.title.setText(server.getTitle());
        holder.subTitle.setText(server.getTarget());
        holder.itemView.setBackgroundColor(server.isSelected()
                ? context.getResources().getColor(R.color.listItemSelectedColor) : Color.WHITE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onSelectItem(holder.getAdapterPosition());
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onRemoveItem(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subTitle;
        final View delete;

        ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            subTitle = (TextView) view.findViewById(R.id.subTitle);
            delete = view.findViewById(R.id.btn_delete);
        }
    }
}

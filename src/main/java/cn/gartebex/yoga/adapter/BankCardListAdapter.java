/*
 * Lists bank cards as rows that show the bank name and a label with the card's last four digits
 * and its type. A row tap reports the bound position to the registered listener. Holder.initData
 * decodes the account number on each bind to build the label.
 */
package cn.gartebex.yoga.adapter;

import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.entity.CardData;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class BankCardListAdapter extends RecyclerView.Adapter<BankCardListAdapter.Holder> {

    private List<CardData> mList;
    private OnItemClickListener onItemClickListener;

    public BankCardListAdapter(List<CardData> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_bank_card_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int i) {
        // The position i is captured when the row is bound and is passed unchanged on each tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(i, view);
                }
            }
        });
        holder.initData(mList.get(i));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class Holder extends RecyclerView.ViewHolder{

        private View itemView;
        private TextView tvBank;
        private TextView tvNumtail;

        public Holder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvBank = itemView.findViewById(R.id.tv_bank);
            tvNumtail = itemView.findViewById(R.id.tv_numtail);
        }

        /**
         * Fills both text views from one card record.
         */
        public void initData(CardData data) {
            tvBank.setText(data.getBank());
            try {
                // the account number arrives Base64-encoded; only its last four digits are shown
                String encryButNumber = data.getBankAccountNo();
                String number = new String(Base64.decode(encryButNumber, Base64.NO_WRAP), "utf-8");
                String bankCardType = data.getBankCardType();
                // For example, a decoded "6222000012345678" gives "5678". The decoded number must
                // have at least four characters.
                String tail = number.substring(number.length() - 4);
                // Only the exact value "debit" gets the debit label. Any other value, including
                // null, gets the credit label, because equals is called on the literal.
                tvNumtail.setText("尾号" + tail + ("debit".equals(bankCardType)?"借记卡":"贷记卡"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

}

/*
 * Shows a list of bank cards in a RecyclerView, one item_card_list row per CardData. The list
 * given to the constructor is kept by reference and read on every bind, so changes to it appear
 * only after the caller notifies the adapter. Each row decodes and shows the card number, shows a
 * card type label, bank, city and holder name, and passes taps on its delete icon and modify
 * button to the OnBankStateChangeListener with the row's position. The listener can be set before
 * or after binding, because each click reads the field when it happens.
 */
package cn.gartebex.yoga.adapter;

import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.entity.CardData;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.Holder> {
    private List<CardData> mList;
    private OnBankStateChangeListener onBankStateChangeListener;

    public CardListAdapter(List<CardData> mList) {
        this.mList = mList;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // All view filling is done by the holder. The position passed here is the one the click
        // listeners capture, and it stays fixed until the row is bound again.
        holder.initData(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing, so the adapter can be built before data
        // arrives and onBindViewHolder is never called in that state.
        return mList == null ? 0 : mList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        View itemView;
        private TextView tvCardId;
        private TextView tvCardType;
        private TextView tvBank;
        private TextView tvBankCity;
        private TextView tvRealname;
        private ImageView ivDelete;
        private Button btnModify;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvCardId = itemView.findViewById(R.id.tv_card_id);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            tvCardType = itemView.findViewById(R.id.tv_card_type);
            tvBank = itemView.findViewById(R.id.tv_bank);
            tvBankCity = itemView.findViewById(R.id.tv_bank_city);
            tvRealname = itemView.findViewById(R.id.tv_realname);
            btnModify = itemView.findViewById(R.id.btn_modify);
        }

        public void initData(CardData cardData, final int position) {
            // 银行卡号
            String bankAccountNo = cardData.getBankAccountNo();
            try {
                // The stored account number is Base64 text, decoded without line wrapping and read
                // as UTF-8. The card number view is set only inside the try, so after an encoding
                // error a recycled row keeps its earlier text.
                bankAccountNo = new String(Base64.decode(bankAccountNo, Base64.NO_WRAP), "utf-8");
                tvCardId.setText(bankAccountNo);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // 删除
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked at tap time, so a row bound before
                    // setOnBankStateChangeListener was called still reports.
                    if (onBankStateChangeListener != null)
                        onBankStateChangeListener.onClickDelete(position);
                }
            });
            // 卡类型
            String bankCardType = cardData.getBankCardType();
            // Only the exact string "debit" picks the first label. Any other value, null included,
            // shows the second label.
            tvCardType.setText(
                    "debit".equals(bankCardType)
                            ? "借记卡"
                            : "贷记卡"
            );
            // 开户行
            tvBank.setText(cardData.getBankName());
            // 所在地
            tvBankCity.setText(cardData.getBankCity());
            // 姓名
            tvRealname.setText(cardData.getBankAccountName());
            // 修改
            btnModify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBankStateChangeListener != null)
                        onBankStateChangeListener.onClickModify(position);
                }
            });

        }
    }

    public void setOnBankStateChangeListener(OnBankStateChangeListener onBankStateChangeListener) {
        this.onBankStateChangeListener = onBankStateChangeListener;
    }

    /**
     * Callback for the two row actions. Both receive the adapter position captured when the row
     * was bound.
     */
    public interface OnBankStateChangeListener {
        void onClickDelete(int position);

        void onClickModify(int position);
    }
}

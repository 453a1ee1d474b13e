/*
 * Shows a vertical list of membership cards and three tappable agreement links. Once the view
 * exists, onViewCreated styles the links, creates the view model, observes its member list and
 * asks it to load. Each list the view model emits builds a fresh MemberAdapter. The adapter draws
 * each Member as a week or year card, chosen by its type field, and forwards buy taps to the
 * fragment's MemberSelectListener, which does nothing here. onDestroy detaches that listener from
 * the adapter the fragment currently holds.
 */
package com.privilin.lumos.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.lumos.R;
import com.privilin.lumos.activity.AgreementActivity;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.product.Member;
import com.privilin.lumos.databinding.LayoutMemberPaymentItemBinding;
import com.privilin.lumos.databinding.LayoutPaymentMemberBinding;
import com.privilin.lumos.viewmode.PaymentMemberViewMode;

import spans.PositionClickableSpan;

import java.text.DecimalFormat;
import java.util.List;

public class MemberPaymentFragment extends BaseFragment {

    /**
     * typeOf matches these against Member.type. Any type other than TYPE_YEAR, and a null member,
     * is drawn as a week card.
     */
    public static final int TYPE_WEEK = 0;
    public static final int TYPE_YEAR = 1;

    private LayoutPaymentMemberBinding binding;
    private PaymentMemberViewMode viewModel;
    private MemberAdapter adapter;
    /**
     * Starts as a no-op, so taps reach a real object until onDestroy clears it on the adapter.
     * showMembers hands it to each new adapter.
     */
    private MemberSelectListener listener = new MemberSelectListener() {
        @Override
        public void onMemberSelected(int position, Member member) {

        }
    };

    public interface MemberSelectListener {
        void onMemberSelected(int position, Member member);
    }

    private void onMemberError(ErrorInfo errorInfo) {

    }

    /**
     * Runs for every list the view model emits, so each emission replaces the adapter and layout
     * manager rather than updating the old adapter. The adapter keeps the list reference it is
     * given.
     */
    private void showMembers(List<Member> members) {
        adapter = new MemberAdapter(members);
        adapter.setListener(listener);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext, LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * LinkMovementMethod is what lets the ClickableSpan in the text receive taps. The transparent
     * highlight stops the pressed span from being painted with a background color.
     */
    private void setupLinks() {
        binding.tvServerAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvServerAgreement.setHighlightColor(Color.TRANSPARENT);
        setupAgreements();
    }

    /**
     * Builds three links in the same way: each string is spanned from 0 to its full length with
     * the white_transparent_40 color, an underline and a PositionClickableSpan, so the whole text
     * acts as one link. The spans are built with 1, 2 and 3 for the server, privacy and platform
     * texts, and each handler passes the position it receives to AgreementActivity.newIntent.
     */
    private void setupAgreements() {
        int color = getResources().getColor(R.color.white_transparent_40, null);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        String content = getString(R.string.payment_member_server_agreement);
        SpannableString span = new SpannableString(content);
        span.setSpan(colorSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new PositionClickableSpan(1, color) {
            @Override
            public void onItemClick(int position) {
                startActivity(AgreementActivity.newIntent(mContext, position));
            }
        }, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvServerAgreement.setText(span);

        // The privacy and platform views set their own movement method and highlight here, because
        // setupLinks sets them only on tvServerAgreement.
        binding.tvPrivacyAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvPrivacyAgreement.setHighlightColor(Color.TRANSPARENT);
        colorSpan = new ForegroundColorSpan(color);
        content = getString(R.string.payment_member_privacy_agreement);
        span = new SpannableString(content);
        span.setSpan(colorSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new PositionClickableSpan(2, color) {
            @Override
            public void onItemClick(int position) {
                startActivity(AgreementActivity.newIntent(mContext, position));
            }
        }, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvPrivacyAgreement.setText(span);

        binding.tvPlatformAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvPlatformAgreement.setHighlightColor(Color.TRANSPARENT);
        colorSpan = new ForegroundColorSpan(color);
        content = getString(R.string.payment_member_platform_agreement);
        span = new SpannableString(content);
        span.setSpan(colorSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new PositionClickableSpan(3, color) {
            @Override
            public void onItemClick(int position) {
                startActivity(AgreementActivity.newIntent(mContext, position));
            }
        }, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvPlatformAgreement.setText(span);
    }

    /**
     * Observation is bound to getViewLifecycleOwner, so this must run after the view exists, and
     * delivery stops when the view is destroyed.
     */
    private void initViewModel() {
        viewModel = createViewModel(PaymentMemberViewMode.class);
        viewModel.getMembersLiveData().observe(getViewLifecycleOwner(), this::showMembers);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LayoutPaymentMemberBinding.inflate(inflater);
        return binding.getRoot();
    }


    /**
     * Clears the listener on the adapter currently held. After this, the null checks in
     * onWeekClick and onYearClick ignore buy taps on that adapter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != adapter) {
            adapter.setListener(null);
        }
    }

    /**
     * Order matters: initViewModel assigns viewModel, so members() would throw a
     * NullPointerException if called before it. The observer is also attached before the load is
     * requested.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupLinks();
        initViewModel();
        viewModel.members();
    }

    /**
     * An inner class, so it can read TYPE_WEEK and TYPE_YEAR from the fragment. It keeps the list
     * it is given and one listener set through setListener.
     */
    public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberViewHolder> {
        private DecimalFormat priceFormat;
        private List<Member> members;
        private MemberSelectListener listener;

        public class MemberViewHolder extends RecyclerView.ViewHolder {
            public LayoutMemberPaymentItemBinding binding;

            public MemberViewHolder(@NonNull LayoutMemberPaymentItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        public MemberAdapter(@NonNull List<Member> members) {
            this.members = members;
        }

        /**
         * A null lookup here draws a null list entry as a week card instead of failing on
         * member.type.
         */
        private int typeOf(Member member) {
            if (null == member) return TYPE_WEEK;
            return member.type;
        }

        @NonNull
        @Override
        public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutMemberPaymentItemBinding binding = LayoutMemberPaymentItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new MemberViewHolder(binding);
        }

        /**
         * For a null member the card gets only the week background, a disabled buy button and a
         * hidden price, and returns before any click listener is set. Otherwise the price unit,
         * price and title take color_6E1B0E, and the year tip is hidden.
         */
        private void bindWeekItem(MemberViewHolder holder, int position, Member member) {
            holder.binding.vCard.setBackgroundResource(R.mipmap.img_member_week);
            if (null == member) {
                holder.binding.buy.setEnabled(false);
                holder.binding.price.setVisibility(View.INVISIBLE);
                return;
            } else {
                int color = holder.binding.getRoot().getContext().getResources().getColor(R.color.color_6E1B0E, null);

                holder.binding.buy.setEnabled(true);
                holder.binding.buy.setBackgroundResource(R.drawable.member_week_btn_bg);
                holder.binding.priceUnit.setTextColor(color);
                priceFormat = new DecimalFormat("0.00");

                holder.binding.price.setVisibility(View.VISIBLE);
                holder.binding.price.setTextColor(color);
                // Prices are stored in hundredths and shown with two decimals, e.g. 1990 becomes
                // 19.90. A zero or negative price is replaced by blanks and hidden with INVISIBLE,
                // which keeps its space in the layout.
                if (member.price > 0) {
                    holder.binding.price.setText(priceFormat.format(member.price / 100.0F));
                } else {
                    holder.binding.price.setText("   ");
                    holder.binding.price.setVisibility(View.INVISIBLE);
                }

                holder.binding.memberType.setText(R.string.payment_member_week_card_title);
                holder.binding.memberType.setTextColor(color);
                holder.binding.vTitleUnderLine.setBackgroundResource(R.drawable.member_week_title_under_line);
                holder.binding.memberYearTip.setVisibility(View.INVISIBLE);

                // The lambda captures this bind's position and member, so a tap reports the row as
                // it was when bound.
                holder.binding.buy.setOnClickListener(view -> onWeekClick(position, member, view));
            }
        }


        /**
         * Same shape as bindWeekItem, but with the year background, button and color_6E530E. It
         * also shows member.description in memberYearTip, and a null member hides that tip as
         * well.
         */
        private void bindYearItem(MemberViewHolder holder, int position, Member member) {
            holder.binding.vCard.setBackgroundResource(R.mipmap.img_member_year);
            if (null == member) {
                holder.binding.buy.setEnabled(false);
                holder.binding.price.setVisibility(View.INVISIBLE);
                holder.binding.memberYearTip.setVisibility(View.INVISIBLE);
                return;
            } else {
                int color = holder.binding.getRoot().getContext().getResources().getColor(R.color.color_6E530E, null);

                holder.binding.buy.setEnabled(true);
                holder.binding.buy.setBackgroundResource(R.drawable.member_year_btn_bg);
                holder.binding.priceUnit.setTextColor(color);

                holder.binding.price.setVisibility(View.VISIBLE);
                holder.binding.price.setTextColor(color);
                if (member.price > 0) {
                    // Unlike the week card, this price is divided by 100 and printed through
                    // String.valueOf rather than the "0.00" pattern.
                    holder.binding.price.setText(String.valueOf(member.price / 100));
                } else {
                    holder.binding.price.setText("   ");
                    holder.binding.price.setVisibility(View.INVISIBLE);
                }

                holder.binding.memberType.setText(R.string.payment_member_year_card_title);
                holder.binding.memberType.setTextColor(color);
                holder.binding.vTitleUnderLine.setBackgroundResource(R.drawable.member_year_title_under_line);
                holder.binding.memberYearTip.setText(member.description);
                holder.binding.memberYearTip.setTextColor(holder.binding.getRoot().getContext().getResources().getColor(R.color.color_60_6E530E, null));
                holder.binding.memberYearTip.setVisibility(View.VISIBLE);
                holder.binding.buy.setOnClickListener(view -> onYearClick(position, member, view));
            }
        }

        /**
         * onWeekClick and onYearClick behave the same. Each forwards the bound position and member
         * only when a listener is set.
         */
        private void onWeekClick(int position, Member member, View view) {
            if (null != listener) {
                listener.onMemberSelected(position, member);
            }
        }

        private void onYearClick(int position, Member member, View view) {
            if (null != listener) {
                listener.onMemberSelected(position, member);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, even though the constructor is annotated @NonNull.
            if (null == members) {
                return 0;
            }
            return members.size();
        }

        @Override
        public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
            // Both card kinds use the same item layout and view holder. The two bind methods
            // differ in the backgrounds, colors and texts they set.
            Member member = members.get(position);
            if (typeOf(member) == TYPE_YEAR) {
                bindYearItem(holder, position, member);
            } else {
                bindWeekItem(holder, position, member);
            }
        }

        public void setListener(MemberSelectListener listener) {
            this.listener = listener;
        }
    }
}

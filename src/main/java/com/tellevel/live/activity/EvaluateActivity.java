/*
 * Lets the user rate the person passed in the intent, with a star mark, at least one tag and an
 * optional comment. Tags come either from JSON cached under EVALUATE_TAG_LIST or from request
 * 10048. Each tap on a tag flips the isCheck flag of the matching LabelDo in tagList. On confirm,
 * the ids of the checked tags are joined with ';'. Sensitive words loaded from the local "words"
 * table are masked in the comment, and request 10047 is sent. The reply to 10047 closes the
 * screen.
 */
package com.tellevel.live.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.LabelDo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.KeyWordsOpenHelper;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.util.JsonUtil;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.SearchTipsGroupView;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.view.StarBar;
import com.hyphenate.easeui.utils.SensitivewordFilter;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class EvaluateActivity extends BaseActivity implements View.OnClickListener, SearchTipsGroupView.OnItemClick {
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.iv_face)
    ImageView iv_face;
    @Bind(R.id.tv_nick)
    TextView tv_nick;
    @Bind(R.id.starBar)
    StarBar starBar;
    @Bind(R.id.comment_label_list)
    SearchTipsGroupView comment_label_list;
    @Bind(R.id.et_desc)
    EditText et_desc;
    @Bind(R.id.comment_text_count)
    TextView comment_text_count;
    @Bind(R.id.tv_confirm)
    TextView bt_confirm;

    private UserDo userInfo;

    /**
     * Stays null until the cache or reply 10048 fills it. Its LabelDo objects hold the check state
     * that onTipClick flips and onClick reads.
     */
    private List<LabelDo> tagList;
    private LabelDo chooseLabel;
    private int type;
    private int star;       //评分
    private String content; //评论
    private String randomUid;

    /**
     * Rebuilt on every confirm. For example, if tags 3 and 7 are checked it becomes "3;7".
     */
    String chooseTags = "";

    SensitivewordFilter sensitivewordFilter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);

        // getIntentData must run first, because getTagList and initView both read userInfo. The
        // caller must therefore put "zhibo_bean" in the intent.
        getIntentData();
        initSensitiveWords();
        initData();
        initView();
    }

    private void initSensitiveWords() {
        KeyWordsOpenHelper keyWordsOpenHelper = new KeyWordsOpenHelper(EvaluateActivity.this);
        HashSet<String> sets = new HashSet<String>() {
        };
        // Every row's "sensitive" column is read into the set. The cursor and the helper are
        // closed before the set is handed to the filter that uploadEvaluate uses.
        Cursor cursor = keyWordsOpenHelper.getReadableDatabase().query(
                "words", new String[]{"sensitive"}, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            sets.add(cursor.getString(0));
        }
        cursor.close();
        keyWordsOpenHelper.close();
        sensitivewordFilter = SensitivewordFilter.getInstance();
        sensitivewordFilter.initSensitiveWordInit(sets);
    }

    private void getIntentData() {
        if (getIntent() != null) {
            userInfo = (UserDo) getIntent().getSerializableExtra("zhibo_bean");
            // The extra "waiting_type" defaults to 0 when absent. randomUid is passed unchanged
            // into the evaluate request.
            type = getIntent().getIntExtra("waiting_type", 0);
            randomUid = getIntent().getStringExtra("randomUid");
        }

    }

    private void initData() {
        String tagJson = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.EVALUATE_TAG_LIST, "");
        Log.i("aaaaaa", tagJson + "--");
        // "".endsWith(tagJson) is true only when tagJson is empty, so this branch runs for a
        // non-empty cache. A non-empty cache is parsed, and "" falls through to the network fetch.
        if (tagJson != null && !"".endsWith(tagJson)) {
            tagList = JsonUtil.Json2List(tagJson, LabelDo.class);
            if (tagList != null) {
                comment_label_list.initViews(tagList, this);
            }
        } else {
            // With no cache, the tag chips are built later in urlRequestEnd once reply 10048
            // arrives.
            getTagList();
            Log.i("aaaaaa", tagJson + "--");
        }

    }

    private void initView() {
        title_name.setText("评价");
        GlideImageUtil.setPhotoFast(this, new GlideCircleTransform(this), userInfo.getFace(), iv_face, R.drawable.ic_defualt);
        tv_nick.setText(userInfo.getNick());
        // The bar starts at a mark of 5. onClick truncates whatever mark the bar holds with an
        // (int) cast.
        starBar.setStarMark(5);
        starBar.setIntegerMark(true);
        //评论输入框变化
        et_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the String length after each edit. Each char counts once, so "你好" shows 2.
                comment_text_count.setText(et_desc.getText().toString().length() + "");
            }
        });
    }

    @OnClick({R.id.back, R.id.tv_confirm})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.tv_confirm:
                //评价提交
                star = (int) starBar.getStarMark();
                content = et_desc.getText().toString();
                // The value is reset here so that a second press after a rejected one does not
                // append to the ids left from before.
                chooseTags = "";
                // No tags yet (the request has not answered, or failed) means none is checked.
                if (tagList != null) {
                    for (LabelDo labelDo : tagList) {
                        if (labelDo.getIsCheck()) {
                            chooseTags += labelDo.getTag_id() + ";";
                        }
                    }
                }

                // Strips the trailing separator, so "3;7;" becomes "3;7".
                if (!TextUtils.isEmpty(chooseTags))
                    chooseTags = chooseTags.substring(0, chooseTags.length() - 1);
                // If no tag is checked, the toast is shown and no request is sent.
                if (TextUtils.isEmpty(chooseTags)) {
                    showToast("请至少选择一个标签");
                    return;
                }
                uploadEvaluate();

                break;

        }
    }

    @Override
    public void onTipClick(int postion, TextView textView) {
        // postion indexes tagList, so the chips must be built from this same list. The checked
        // state uses the pink background with white text, and the unchecked state uses the black
        // outline with gray text.
        chooseLabel = tagList.get(postion);
        chooseLabel.setCheck(!chooseLabel.getIsCheck());
        textView.setBackgroundResource(chooseLabel.getIsCheck() ? R.drawable.bg_pink_hollow_conner : R.drawable.bg_black_hollow_conner);
        textView.setTextColor(chooseLabel.getIsCheck() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.gray_8d));

    }

    /**
     * 拉去标签列表
     */
    private void getTagList() {
        // Asks for the tags that match the rated user's sex. The action code 10048 is how
        // urlRequestEnd recognises this reply.
        Map<String, String> map = HttpUtil.getTagList(userInfo.getSex(), 1);
        HttpDispath.getInstance().doHttpUtil(this, map, EvaluateActivity.this, 10048, 2, 0);
    }

    /**
     * 上传评论
     */
    private void uploadEvaluate() {
        //替换评论中的敏感词
        if (content != null && !content.equals("")) {
            // Each match is replaced using the filter's maximum-match mode and the "*" character.
            // A null or empty comment is sent as it is.
            content = sensitivewordFilter.replaceSensitiveWord(content, SensitivewordFilter.maxMatchType, "*");
        }
        // The request carries the rated user's id, randomUid, the star value, the masked comment
        // and the joined tag ids.
        Map<String, String> map = HttpUtil.getEvaluateMap(userInfo.getUserId(), randomUid, star, content, chooseTags);
        HttpDispath.getInstance().doHttpUtil(this, map, EvaluateActivity.this, 10047, 2, 0);

    }


    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Both branches switch only on request_action. Any 10047 reply closes the screen, and a
        // 10048 reply whose obj is null leaves the chips empty.
        if (result.request_action == 10048) {
            if (result.obj != null) {
                tagList = JsonUtil.Json2List(result.obj.toString(), LabelDo.class);
                if (tagList != null) {
                    comment_label_list.initViews(tagList, this);
                }
            }
        } else if (result.request_action == 10047) {
            finish();
        }
    }
}

/*
 * Composes and publishes an article: the user types a title and an explanation, picks tags from a
 * sliding panel filled from the server, picks an expert from a second panel, and then posts
 * everything. Three AsyncTasks do the network work. GetTagTask runs once from onCreate and builds
 * one toggle button per tag. The tag confirm handler turns the selected buttons into the
 * comma-separated tagIds and into shortcut buttons, each of which reloads the expert list through
 * GetexpertTask. Picking an expert sets expertRealid, and the publish button sends title, text,
 * expert and tags through GetNetDataTask, which opens ReaddingTextActivity on success. The tag
 * buttons and their server ids live in two lists filled side by side, and the other handlers pair
 * them by index.
 */
package com.fenvoza.healthcommunication;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.fenvoza.android.bean.PublicArticleExpertItem;
import com.fenvoza.android.utils.SharePreferencesUtils;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.android.widget.XCFlowLayout;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.healthcommunication.adapter.PublicArticleExpertItemAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicArticleActivity extends Activity {

    private Button publicArticlebt;
    private Context thisContext;
    private LayoutInflater mLayoutInflater;
    private RelativeLayout showTag;
    private RelativeLayout showExpert;
    private RelativeLayout tagContainer;
    private RelativeLayout expertContainer;
    private EditText titleEt;
    private EditText addexplanEt;
    private RelativeLayout backRl;
    private RelativeLayout popLayout;
    private LinearLayout popLayout2;
    private XCFlowLayout flowLayout;
    private XCFlowLayout expertFlowLayout;
    private Button confirm;
    private Button expertConfirm;
    private ImageView expertshowAlltag;
    private RelativeLayout expertarticleAlltag;
    private Button reset;
    private LinearLayout defaultll;
    private Button expertReset;
    private PopupWindow popupWindowexpert;
    private PopupWindow popupWindowtag;
    private Button allButton;
    /**
     * Tracks whether expertarticleAlltag is currently shown, so that the expertshowAlltag click
     * can toggle between showing and hiding it.
     */
    private boolean expertallTagshow = false;
    /**
     * One button per tag returned by GetTagTask, in server order; a button's selected state is
     * what the confirm handler reads to decide whether that tag was chosen.
     */
    private ArrayList<Button> tagArrayListbt = new ArrayList<Button>();
    /**
     * Server tag ids appended in the same loop iteration as tagArrayListbt, so index i in both
     * lists refers to the same tag.
     */
    private ArrayList<String> tagIdList = new ArrayList<String>();
    /**
     * Subset of tagArrayListbt that was selected when confirm was last pressed; it is rebuilt from
     * scratch on each confirm and cleared by reset.
     */
    private ArrayList<Button> tagchooseArrayListbt = new ArrayList<Button>();
    /**
     * Ids of the confirmed tags, kept in the same order as tagchooseArrayListbt; initDefaultRl
     * reads the id for its i-th shortcut button from here.
     */
    private ArrayList<String> idChooseList = new ArrayList<String>();

    private ArrayList<Button> extagArrayListbt = new ArrayList<Button>();
    private TextView tag;
    /**
     * Display text for the confirmed tags, built as "name , " per tag (for example "A , B , ") and
     * shown in tagTv.
     */
    private String chooseString = "";
    private TextView tagTv;
    private TextView expertTv;
    private RelativeLayout Mongolayer;
    private GetTagTask mTagTask;
    private GetexpertTask mExperttask;
    String userName;
    //当前选中的tagids，以逗号隔开的string
    String tagIds="";
    int screenHeight = 0;//屏幕高度
    int keyHeight = 0;
    private GetNetDataTask mNetTask;
    private LinearLayout mDialog;
    private ScrollView parentSc;
    int redTextcolor;
    int blackTextcolor;
    int redColor;
    int whiteColor;
    private ArrayList<PublicArticleExpertItem> expertList = new ArrayList<PublicArticleExpertItem>();
    private ListView expertListview;
    /**
     * Stays null until an item in expertListview is clicked; it is then passed as the expertid
     * argument of startThread when publishing.
     */
    String expertRealid;//真实的expertid不是序号
    String expertId="";

    /**
     * The last shortcut button clicked; the click handlers in initDefaultRl un-highlight it first,
     * so at most one shortcut button looks selected at a time.
     */
    Button previousButton;//前一个按钮
    /**
     * All shortcut buttons that initDefaultRl created, across both containers; expertReset
     * recolors them, and expertConfirm and expert selection clear the list.
     */
    ArrayList<Button> expertaddButtons=new ArrayList<Button>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before setListener because the listeners are attached to the views it
        // looks up; the tag fetch starts last so its results land in views that already exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publicarticle);
        initView();

        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        // Integer division, so for example a 1920 px tall display gives 640.
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3

        setListener();
        startTagthread("");
    }

    /**
     * Looks up every view from the publicarticle layout, caches the four selection colors used to
     * paint buttons as selected (red) or unselected (white/black), hides the progress view
     * mDialog, and reads the user name that publishing will send.
     */
    private void initView() {
        thisContext = this;
        mLayoutInflater = (LayoutInflater) thisContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        showTag = (RelativeLayout) findViewById(R.id.tagRl);
        showExpert = (RelativeLayout) findViewById(R.id.expertRl);
        // Inflated with no parent and not attached anywhere in this class; the panels that are
        // actually animated are popLayout and popLayout2, found in the main layout.
        tagContainer = (RelativeLayout) mLayoutInflater.inflate(R.layout.publicarticletagpop, null);
        publicArticlebt = (Button) findViewById(R.id.publicArticlebutton);
        titleEt = (EditText) findViewById(R.id.titleEt);
        addexplanEt = (EditText) findViewById(R.id.addexplan);
        backRl = (RelativeLayout) findViewById(R.id.backRl);
        popLayout = (RelativeLayout) findViewById(R.id.popLayout);
        popLayout2 = (LinearLayout) findViewById(R.id.popLayout2);
        flowLayout = (XCFlowLayout) findViewById(R.id.flowLayout);
        expertFlowLayout = (XCFlowLayout) findViewById(R.id.expertFlowlayout);
        confirm = (Button) findViewById(R.id.confirm);
        expertConfirm = (Button) findViewById(R.id.confirm2);
        expertshowAlltag = (ImageView) findViewById(R.id.showallTag);
        expertarticleAlltag = (RelativeLayout) findViewById(R.id.articleAlltag);
        reset = (Button) findViewById(R.id.reset);
        defaultll = (LinearLayout) findViewById(R.id.defaultRl);
        expertReset = (Button) findViewById(R.id.reset2);
        allButton = (Button) findViewById(R.id.allbutton);
        tagTv = (TextView) findViewById(R.id.tagTv);
        expertTv = (TextView) findViewById(R.id.expertTv);
        expertListview = (ListView) findViewById(R.id.expertListview);
        redTextcolor = getResources().getColor(R.color.selecttab_textred);
        redColor = getResources().getColor(R.color.selecttab_red);
        whiteColor = getResources().getColor(R.color.selecttab_white);
        blackTextcolor = getResources().getColor(R.color.selecttab_textblack);

        Mongolayer = (RelativeLayout) findViewById(R.id.Mongolayer);
        parentSc = (ScrollView) findViewById(R.id.parentSc);
        mDialog = (LinearLayout) findViewById(R.id.dialog);
        mDialog.setVisibility(View.GONE);
        //获取userName
        userName = SharePreferencesUtils.getUserName(getApplicationContext());
    }

    /**
     * Wires the tag panel (open, confirm, reset, select all), the expert panel (open, show all
     * tags, confirm, reset), the publish button and the back area; the panels are not shown or
     * hidden by visibility but slid in and out by animating translationX.
     */
    private void setListener() {
        //点击选择标签按钮之后显示出来标签列表
        showTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //属性动画显示标签
                int transla = getResources().getDimensionPixelSize(R.dimen.x700);//int to float
                float translationx = transla;
                float currentX = popLayout.getTranslationX();//动画开始时X值
                Log.i("PublicArticle", "currentX" + currentX);
                // Slides the tag panel from wherever it is now to minus the x700 dimension in
                // pixels; the confirm handler slides it back to plus the same amount.
                final ObjectAnimator mAnimator = ObjectAnimator.ofFloat(popLayout, "translationX", currentX, -translationx);
                mAnimator.setDuration(500);
                mAnimator.start();
                //执行完属性动画要执行的方法
                mAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Log.i("PublicArticle", "属性动画完成了");
                        // The overlay layer is shown only once the slide has finished, so it does
                        // not appear over a panel that is still moving.
                        Mongolayer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                });
                // The publish button is hidden while the panel is open and comes back when
                // confirm's slide-out animation ends.
                publicArticlebt.setVisibility(View.GONE);
                Log.i("PublicArticle", "你点击了showtag");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Closes the soft keyboard that may still be open from the title or
                    // explanation fields, so it does not cover the panel.
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }
        });
        //点击标签列表界面的确定按钮，传入默认的标签列表参数
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int transla = getResources().getDimensionPixelSize(R.dimen.x700);//int to float
                float translationx = transla;
                float currentX = popLayout.getTranslationX();//动画开始时X值
                Log.i("PublicArticle", "currentX" + currentX);
                ObjectAnimator mAnimator = ObjectAnimator.ofFloat(popLayout, "translationX", currentX, translationx);
                mAnimator.setDuration(500);
                mAnimator.start();
                // Unlike opening, the overlay is hidden right away rather than after the animation
                // ends.
                Mongolayer.setVisibility(View.GONE);
                mAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        publicArticlebt.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                });
                Log.i("PublicArticle", "我所添加按钮的长度是" + tagArrayListbt.size());
                // Every list and string derived from the selection is rebuilt from scratch, so
                // tags that were deselected since the last confirm drop out.
                idChooseList.clear();
                tagchooseArrayListbt.clear();
                chooseString = "";
                for (int i = 0; i < tagArrayListbt.size(); i++) {
                    // Walks the tag buttons in server order and copies each selected one, together
                    // with the id at the same index of tagIdList, into the chosen lists.
                    if (tagArrayListbt.get(i).isSelected()) {
                        tagchooseArrayListbt.add(tagArrayListbt.get(i));
                        idChooseList.add(tagIdList.get(i));
                        chooseString = chooseString + tagArrayListbt.get(i).getText().toString() + " , ";
                    }
                }
                //测试idstring是否成功
                for (int i = 0; i < idChooseList.size(); i++) {
                	  Log.i("PublicArticle", "我的专家id集合是" +idChooseList.get(i));
                }
                //清空tagIds
                tagIds="";
                //根据list中的值在首页的相应的界面上初始化数据
                initDefaultRl(tagchooseArrayListbt,idChooseList);
                tagTv.setText(chooseString);
                // Checking for a non-empty list guarantees the string built below has at least one
                // leading comma, so substring(1) cannot fail; with nothing selected, tagIds stays
                // "".
                if (tagchooseArrayListbt.size() > 0) {
                    for(int i=0;i<idChooseList.size();i++){                
                    	tagIds=tagIds+","+idChooseList.get(i);
                    }
                    // Drops the leading comma: for chosen ids "3" and "7" the loop yields ",3,7",
                    // and this leaves "3,7".
                    tagIds=tagIds.substring(1,tagIds.length());
                }
            }
        });
        //标签的重置按钮重置界面的标签信息
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("PublicArticle", "reset的时候" + tagArrayListbt.size());
                // Returns every tag button to its unselected look and state, then clears the
                // chosen lists, tagIds and the label, so a later confirm starts from no selection.
                for (int i = 0; i < tagArrayListbt.size(); i++) {
                    tagArrayListbt.get(i).setBackgroundColor(whiteColor);
                    tagArrayListbt.get(i).setTextColor(blackTextcolor);
                    tagArrayListbt.get(i).setSelected(false);
                }
                tagchooseArrayListbt.clear();
                Log.i("PublicArticle", "这个是我reset之后所有的长度" + tagchooseArrayListbt.size());
                idChooseList.clear();
                tagIds="";
                tagTv.setText("");
            }
        });
        //增加一个点击所有按钮
        allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks every tag button as selected; the chosen lists are cleared here and only
                // filled again when confirm is pressed. tagIds and tagTv keep their previous
                // values until then.
                if (tagArrayListbt.size() > 0) {
                    for (int i = 0; i < tagArrayListbt.size(); i++) {
                        Button button = tagArrayListbt.get(i);
                        button.setBackgroundColor(redColor);
                        button.setTextColor(redTextcolor);
                        button.setSelected(true);
                    }
                }
                tagchooseArrayListbt.clear();
                idChooseList.clear();
            }
        });
        //选择专家按钮点击后显示专家列表
        showExpert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int transla = getResources().getDimensionPixelSize(R.dimen.x700);//int to float
                // The expert panel slides twice the x700 distance to the left when opened, but
                // expertConfirm moves it back only to plus x700.
                float translationx = transla * 2;
                float currentX = popLayout2.getTranslationX();//动画开始时X值
                Log.i("PublicArticle", "currentX" + currentX);
                final ObjectAnimator mAnimator = ObjectAnimator.ofFloat(popLayout2, "translationX", currentX, -translationx);
                mAnimator.setDuration(500);
                mAnimator.start();
                publicArticlebt.setVisibility(View.GONE);
                mAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Mongolayer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                });
                // Loads the first page of up to 10 experts with an empty tag id; the shortcut
                // buttons later repeat this request with a specific tag id.
                startexpertthread("0", "10", "");
            }
        });
        //点击查看所有标签按钮之后显示出来所有的标签
        expertshowAlltag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the view on each click. Hiding it also clears extagArrayListbt.
                if (!expertallTagshow) {
                    expertarticleAlltag.setVisibility(View.VISIBLE);
                    Log.i("PublicArticle", "你想看所有的标签是吧");
                    expertallTagshow = true;
                } else {
                    expertarticleAlltag.setVisibility(View.GONE);
                    extagArrayListbt.clear();
                    expertallTagshow = false;
                }
            }
        });
        //专家界面的确定按钮，收起专家列表并清空添加的标签按钮
        expertConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int transla = getResources().getDimensionPixelSize(R.dimen.x700);//int to float
                float translationx = transla;
                float currentX = popLayout2.getTranslationX();//动画开始时X值
                Log.i("PublicArticle", "currentX" + currentX);
                ObjectAnimator mAnimator = ObjectAnimator.ofFloat(popLayout2, "translationX", currentX, translationx);
                mAnimator.setDuration(500);
                Mongolayer.setVisibility(View.GONE);
                mAnimator.start();
                mAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        publicArticlebt.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                });
                // Removes all shortcut tag buttons, so they come back only after the next tag
                // confirm calls initDefaultRl.
                defaultll.removeAllViews();
                expertFlowLayout.removeAllViews();
                expertaddButtons.clear();
            }
        });
        //选择专家界面重置所有专家的按钮背景颜色
        expertReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repaints every shortcut button as unselected. previousButton is left as it is,
                // and the expert list and the chosen expert are not touched.
                for (int i = 0; i < expertaddButtons.size(); i++) {
                    int color = getResources().getColor(R.color.white);
                    expertaddButtons.get(i).setBackgroundColor(color);
                    expertaddButtons.get(i).setTextColor(blackTextcolor);
                    expertaddButtons.get(i).setSelected(false);
                }
            }
        });

        publicArticlebt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String titleContent = titleEt.getText().toString();
                String addExplainContent = addexplanEt.getText().toString();
                // An empty title blocks publishing with a prompt; the explanation may be empty,
                // and expert and tags are sent as they stand.
                if (titleContent.length() == 0) {
                    Toast.makeText(thisContext, "请输入标题", Toast.LENGTH_SHORT).show();
                } else {
                	//发布文章以后跳转到文章界面中
                    startThread(userName, titleContent, addExplainContent, expertRealid, tagIds);
                }
            }
        });
        backRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 开启异步线程获取网络数据
     *
     * @param userName
     * @param articleSubject
     * @param message
     * @param expertid
     * @param tagIds
     */
    private void startThread(String userName, String articleSubject, String message, String expertid, String tagIds) {
        // Only one publish request runs at a time: an unfinished earlier task is cancelled, so its
        // onPostExecute does not run, before the new one starts.
        if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
            mNetTask.cancel(true);
        }
        // Shows the progress view; GetNetDataTask.onPostExecute hides it again once the response
        // has been handled.
        mDialog.setVisibility(View.VISIBLE);
        mNetTask = new GetNetDataTask();
        mNetTask.execute(userName, articleSubject, message, expertid, tagIds);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public int px2dip(Context context, float pxValue) {
        // Divides by the display density and adds 0.5 so that the int cast rounds to the nearest
        // value: at density 2.0, 45 px gives 22.5 + 0.5 = 23. The callers pass the result to
        // setTextSize.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 开启异步线程获取标签数据
     *
     * @param ident
     */
    private void startTagthread(String ident) {
        // As with startThread, a still-running tag request is cancelled before a new one is
        // launched, so only the latest response builds buttons.
        if (mTagTask != null && mTagTask.getStatus() != AsyncTask.Status.FINISHED) {
            mTagTask.cancel(true);
        }
        mTagTask = new GetTagTask();
        mTagTask.execute(ident);
    }

    /**
     * 开启异步线程获取专家数据
     */
    private void startexpertthread(String pageIndex, String pageSize, String tagId) {
        // Cancels any unfinished expert request, so that quickly clicking several shortcut buttons
        // leaves only the last request to fill the list.
        if (mExperttask != null && mExperttask.getStatus() != AsyncTask.Status.FINISHED) {
            mExperttask.cancel(true);
        }
        mExperttask = new GetexpertTask();
        // All three arguments are passed as strings and are placed unchanged in the request JSON
        // as PageIndex, PageSize and TagID.
        mExperttask.execute(pageIndex, pageSize, tagId);
    }

    /**
     * 标签选中以后在首页的相应标签中显示
     *
     * @param tagchooArrayListbt
     * @param tagchooseIdList
     */
    private void initDefaultRl(ArrayList<Button> tagchooArrayListbt,ArrayList<String> tagchooseIdList) {       
        //首先先在标签列表的相应界面中添加相应的按钮
        //先清掉上次确定时添加的按钮
        defaultll.removeAllViews();
        expertFlowLayout.removeAllViews();
        expertaddButtons.clear();
        int lengthpx = getResources().getDimensionPixelSize(R.dimen.x196);
        int heightpx = getResources().getDimensionPixelSize(R.dimen.x98);
        int textSizepx = getResources().getDimensionPixelSize(R.dimen.x30);
        int marginpx = getResources().getDimensionPixelSize(R.dimen.x10);
        // The font size is converted from the pixel dimension to a density-independent number
        // through px2dip before being given to setTextSize.
        int textSize = px2dip(thisContext, textSizepx);
        //把空间的长宽以及边距初始化
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(lengthpx, heightpx);
        lp.setMargins(marginpx, marginpx, 0, marginpx);
        for (int i = 0; i < tagchooArrayListbt.size(); i++) {
            // The first three chosen tags go into the fixed row defaultll; any beyond three go
            // into expertFlowLayout through the second loop. With five chosen tags, for example,
            // three buttons land in defaultll and two in expertFlowLayout.
            if (i < 3) {
            	// The id is read from the idChooseList field at the same index; the only caller
            	// passes that same list as its second argument, so the id matches the tag text.
            	final String expertByid=idChooseList.get(i);
            	String text=tagchooArrayListbt.get(i).getText().toString();
            	final Button myButton = new Button(thisContext);
            	myButton.setTextSize(textSize);
            	myButton.setText(text);
            	myButton.setLayoutParams(lp);
            	myButton.setBackgroundColor(whiteColor);
            	myButton.setTextColor(blackTextcolor);
            	
            	myButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Un-highlights the last clicked shortcut button before handling this one.
						// Because this also runs when the same button is clicked again, the check
						// below then sees it as unselected and selects it again, so a repeat click
						// keeps it highlighted.
						if(previousButton!=null){
							previousButton.setSelected(false);
							previousButton.setBackgroundColor(whiteColor);
							previousButton.setTextColor(blackTextcolor);
						}
						previousButton=myButton;
						if(myButton.isSelected()){
							myButton.setBackgroundColor(whiteColor);
							myButton.setTextColor(blackTextcolor);
							Log.i("PublicArticle", "点我之前就已经选中了");
							myButton.setSelected(false);				
						}else{
							myButton.setBackgroundColor(redColor);
							myButton.setTextColor(redTextcolor);
							myButton.setSelected(true);			
						}
						Log.i("PublicArticle", "这个是我现在专家id"+expertByid);
						//开启一个异步线程请求获取具体的当前专家
						startexpertthread("0", "10", expertByid);
					}
				});
            	
                defaultll.addView(myButton);
                expertaddButtons.add(myButton);
            }
        }
        if (tagchooArrayListbt.size() > 3) {
            // Buttons in the overflow container get ViewGroup.MarginLayoutParams with the same
            // size and margins as the first row; their text size is left at the Button default.
            ViewGroup.MarginLayoutParams vglp = new ViewGroup.MarginLayoutParams(lengthpx, heightpx);
            vglp.setMargins(marginpx, marginpx, 0, marginpx);
            for (int i = 3; i < tagchooArrayListbt.size(); i++) {
            	final String expertByid=idChooseList.get(i);
            	String text=tagchooArrayListbt.get(i).getText().toString();
            	final Button myButton = new Button(thisContext);
            	myButton.setText(text);
            	myButton.setLayoutParams(vglp);
            	myButton.setBackgroundColor(whiteColor);
            	myButton.setTextColor(blackTextcolor);
            	myButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Same single-selection handling as in the first three buttons: the
						// previous shortcut is cleared before this one is toggled.
						if(previousButton!=null){
							previousButton.setSelected(false);
							previousButton.setBackgroundColor(whiteColor);
							previousButton.setTextColor(blackTextcolor);
						}
						previousButton=myButton;
						if(myButton.isSelected()){
							myButton.setBackgroundColor(whiteColor);
							myButton.setTextColor(blackTextcolor);
							Log.i("PublicArticle", "点我之前就已经选中了");
							myButton.setSelected(false);				
						}else{
							myButton.setBackgroundColor(redColor);
							myButton.setTextColor(blackTextcolor);
							myButton.setSelected(true);			
						}
						Log.i("PublicArticle", "我现在的expertid是"+expertByid);
						//开启一个异步线程请求获取具体的当前专家
						startexpertthread("0", "10", expertByid);
					}
				});
                expertFlowLayout.addView(myButton);
                expertaddButtons.add(myButton);
            }
        }
    }

    /**
     * 异步线程请求网络写入文章
     */

    private class GetNetDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Stays null if building the JSON throws, and onPostExecute then reports a network
            // error.
            String result = null;
            String name = params[0];
            String subject = params[1];
            String message = params[2];
            String expertRealid = params[3];
            String tags = params[4];
            Mapx<String, String> map = new Mapx<String, String>();
            JSONObject param = new JSONObject();
            try {
                param.put("UserName", name);
                param.put("Subject", subject);
                param.put("Tags", tags);
                param.put("Cover", "");
                param.put("EXT", "");
                // The explanation text is sent twice, as Introduction and as Message; Cover and
                // EXT are sent empty and Flag as "1".
                param.put("Introduction", message);
                param.put("Message", message);
                param.put("Flag", "1");
                param.put("ExpertID", expertRealid);
                map.put("Command", "YArticlePublish");
                // The server receives a form map of two entries: the command name and the whole
                // parameter object serialized as a string.
                map.put("JSON", param.toString());
                result = NetworkUtil.getContent(thisContext, "https://www.sample-portal.example//mobile", map);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return result;
        }

        //就是在ui主线程中拿到异步返回的结果，然后显示出来
        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            //发布成功以后进入到短文界面
            mDialog.setVisibility(View.GONE);
            // An empty or null response is treated as a network failure; otherwise the body must
            // be a JSON object carrying a status field.
            if (StringUtil.isEmpty(result)) {
                Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject obj = new JSONObject(result);
                    // Defaults to "FAIL", so a response that is missing the status key or has it
                    // set to null counts as failed.
                    String status = "FAIL";
                    if (!obj.isNull("_FENVOZA_STATUS")) {
                        status = obj.getString("_FENVOZA_STATUS");
                    }
                    Log.i("PublicArticle", "这个是我发布的结果"+obj.toString());
                    if ("OK".equals(status)) {
                        Toast.makeText(thisContext, "约文发布成功", Toast.LENGTH_SHORT).show();
                        // A missing YArticleID throws JSONException here, which the catch below
                        // logs, after the success toast has already appeared and without opening
                        // the detail screen.
                        String articleId=obj.getString("YArticleID");
                    	//跳转到文章详情界面
                        Intent articeIntent=new Intent(thisContext,ReaddingTextActivity.class);
                        articeIntent.putExtra("data", articleId);
                        // This activity is not finished, so going back from the article screen
                        // returns to the filled-in form.
                        startActivity(articeIntent);
                    } else {
                        Toast.makeText(thisContext, "发布失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * 异步请求网络标签数据的类
     *
     */
    private class GetTagTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String result = null;
            Mapx<String, String> map = new Mapx<String, String>();
            JSONObject param = new JSONObject();
            map.put("Command", "ArticleTags");
            map.put("JSON", param.toString());
            result = NetworkUtil.getContent(thisContext, "https://www.sample-portal.example//mobile", map);
            return result;
        }

        //就是在ui主线程中拿到异步返回的结果
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Any status other than "OK" is ignored without a message; only an empty response
            // raises the network toast.
            if (StringUtil.isEmpty(result)) {
                Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject obj = new JSONObject(result);
                    String status = "FAIL";
                    if (!obj.isNull("_FENVOZA_STATUS")) {
                        status = obj.getString("_FENVOZA_STATUS");
                    }
                    if ("OK".equals(status)) {
                        Log.i("PublicArticle", "我即将执行动画");
                        int lengthpx = getResources().getDimensionPixelSize(R.dimen.x196);
                        int heightpx = getResources().getDimensionPixelSize(R.dimen.x98);
                        int textSizepx = getResources().getDimensionPixelSize(R.dimen.x30);
                        int marginpx = getResources().getDimensionPixelSize(R.dimen.x10);
                        int textSize = px2dip(thisContext, textSizepx);
                        //把空间的长宽以及边距初始化
                        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(lengthpx, heightpx);
                        lp.setMargins(marginpx, marginpx, 0, marginpx);
                        JSONArray mJsonArray = obj.getJSONArray("Data");
                        //首先，清空flowLayout上的所有按钮，然后再添加。
                        flowLayout.removeAllViews();

                        for (int i = 0; i < mJsonArray.length(); i++) {
                            //动态添加按钮

                            final Button myButton = new Button(thisContext);
                            // Each Data entry needs both "tagname" and "id"; if either is missing,
                            // getString throws, the rest of the loop is skipped, and buttons added
                            // so far remain.
                            String text = mJsonArray.getJSONObject(i).getString("tagname");
                            String id = mJsonArray.getJSONObject(i).getString("id");
                            tagIdList.add(id);
                            myButton.setTextSize(textSize);
                            myButton.setText(text);
                            myButton.setLayoutParams(lp);
                            myButton.setBackgroundColor(whiteColor);
                            myButton.setTextColor(blackTextcolor);
                            //设置按钮的点击事件选中按钮以后更改按钮的颜色
                            myButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Toggles only this button's selected state and colors;
                                    // nothing else changes until the user presses confirm, which
                                    // reads these selected flags.
                                    if (myButton.isSelected()) {
                                        myButton.setBackgroundColor(whiteColor);
                                        myButton.setTextColor(blackTextcolor);
                                        Log.i("PublicArticle", "点我之前就已经选中了");
                                        myButton.setSelected(false);
                                    } else {
                                        myButton.setBackgroundColor(redColor);
                                        myButton.setTextColor(redTextcolor);
                                        myButton.setSelected(true);
                                    }
                                }
                            });
                            tagArrayListbt.add(myButton);
                            //把动态的按钮添加到这个底部容器中
                            Log.i("PublicArticle", tagArrayListbt.size() + "现在添加进去的按钮长度");
                            flowLayout.addView(myButton);
                        }
                        Log.i("PublicArticle", "你点击我了显示动画");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * 异步请求网络专家数据的类
     *
     */
    private class GetexpertTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String result = null;
            Mapx<String, String> map = new Mapx<String, String>();
            JSONObject param = new JSONObject();
            String pageIndex = params[0];
            String pageSize = params[1];
            String tagId = params[2];
            try {
                param.put("PageIndex", pageIndex);
                param.put("PageSize", pageSize);
                param.put("TagID", tagId);
                map.put("Command", "ExpertListByTag");
                map.put("JSON", param.toString());
                result = NetworkUtil.getContent(thisContext, "https://www.sample-portal.example//mobile", map);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        }

        //就是在ui主线程中拿到异步返回的结果
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // An empty response shows the network toast and leaves the previous list on screen.
            if (StringUtil.isEmpty(result)) {
                Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject obj = new JSONObject(result);
                    String status = "FAIL";
                    if (!obj.isNull("_FENVOZA_STATUS")) {
                        status = obj.getString("_FENVOZA_STATUS");
                    }
                    Log.i("PublicArticle", "点击按钮我返回的结果" + obj.toString());
                    if ("OK".equals(status)) {
                        JSONArray mJsonArray = obj.getJSONArray("Data");
                        //首先把数据清空，然后添加。
                        expertList.clear();
                        //加入当前专家的选项
                        for (int i = 0; i < mJsonArray.length(); i++) {
                            // Every expert object must carry all the fields read below; any
                            // missing one throws, leaving expertList partly filled and the adapter
                            // from the previous response in place.
                            JSONObject mJsonObject = mJsonArray.getJSONObject(i);
                            PublicArticleExpertItem expertItem = new PublicArticleExpertItem();
                            expertItem.setId(mJsonObject.getString("id"));
                            expertItem.setUserName(mJsonObject.getString("username"));
                            expertItem.setGraduated(mJsonObject.getString("graduated"));
                            expertItem.setWorkSpace(mJsonObject.getString("workspace"));
                            expertItem.setPrize(mJsonObject.getString("prize"));
                            expertItem.setName(mJsonObject.getString("name"));
                            expertItem.setProftypes(mJsonObject.getString("proftypes"));
                            expertItem.setInstitution(mJsonObject.getString("ishot"));
                            expertItem.setHead(mJsonObject.getString("head"));
                            expertItem.setInstitution(mJsonObject.getString("institution"));
                            expertItem.setInfo(mJsonObject.getString("info"));
                            expertList.add(expertItem);
                        }
                        // A new adapter is built over the shared expertList on each successful
                        // response, and the item listener is attached again along with it.
                        PublicArticleExpertItemAdapter adapter = new PublicArticleExpertItemAdapter(expertList);
                        expertListview.setAdapter(adapter);
                        //点击每个item以后自动消除掉新添加的tag
                        expertListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                // The position indexes into expertList, which is the list the
                                // adapter was built from, so it identifies the tapped expert.
                                String expertName = expertList.get(position).getName();
                                expertTv.setText(expertName);
                                // Records the expert's server id for publishing and shows their
                                // name in expertTv; choosing again simply replaces both.
                                expertRealid = expertList.get(position).getId();
                                Log.i("PublicExpert", "我是expertid" + expertRealid);
                                // Picking an expert removes the tag shortcut buttons from both
                                // containers, the same cleanup that expertConfirm performs.
                                defaultll.removeAllViews();
                                expertFlowLayout.removeAllViews();
                                expertaddButtons.clear();                               
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}

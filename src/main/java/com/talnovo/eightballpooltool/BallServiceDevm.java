package com.talnovo.eightballpooltool;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.List;

public class BallServiceDevm extends Service {
	
	private static WindowManager windowManager;             
	private static View _touchchar;
	public static WindowManager.LayoutParams _touchchar_p;
	private ImageView border1;
	private static WindowManager.LayoutParams border1_p;
	private ImageView border2; 
	private static WindowManager.LayoutParams border2_p;
	private View _maincursor;
	public WindowManager.LayoutParams _maincursor_p;
	private MainWindow _mainwindow;
	public static WindowManager.LayoutParams _mainwindow_p;	

	public static SharedPreferences GeneralData;
	public static final String PREFS_NAME = "EightballpooltoolDevm";
	
	private View dialogview;
	private Button _HelpB;
	private Button _StopAppB;
	private Button _SettingB;
	private Button _CloseB;
	private Button _ResizeBorderB;
	private ToggleButton _ManualAutoB;
	private ToggleButton _ManualOffOnB;
	private Drawable _info_bmp;
	private AlertDialog alertInfoDialog;
	private AlertDialog alertHelpDialog;
	private AlertDialog alertStopSupportDialog;
	private AlertDialog.Builder builder;
	private LayoutInflater inflater;
	private ContextThemeWrapper contextThemeWrapper;
	private AlertDialog alertBanDialog;
	
	private Handler handler = new Handler();
	private Handler handler2 = new Handler();
	private Runnable LoobBall8running; 
	public ActivityManager manager;
	public List<ActivityManager.RunningAppProcessInfo> _procInfos;
	
	public static int _width;
	public static int _height; 
	public static double _AW;
	public static double _AH;
	public static int [] StartBorder = {-1,-1};
	public static int [] EndBorder = {-1,-1};
	public static boolean ManualAutoHint = true;
	public static boolean ManualStat = true;
	public static int Version_news = 0;
	
 	@Override
 	public void onCreate() { 
                    super.onCreate(); 
                    windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                      
                    GeneralData = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                    StartBorder[0] = GeneralData.getInt("StartBorderX",-1);
                    StartBorder[1] = GeneralData.getInt("StartBorderY",-1);
                    EndBorder[0] = GeneralData.getInt("EndBorderX",-1);
                    EndBorder[1] = GeneralData.getInt("EndBorderY",-1);
                    ManualAutoHint = GeneralData.getBoolean("ManualAutoHint",true);
                    ManualStat = GeneralData.getBoolean("ManualStat",false);
                    Version_news = GeneralData.getInt("VersionNews",-1);
                    
                    init_BanAlert();
                    alertBanDialog.show();
                    
                    if(Version_news == -1){
                    	GeneralData.edit().putInt("VersionNews",1).apply();
                    }
                    
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    
                    // Always treat the screen as landscape
                    if(metrics.widthPixels > metrics.heightPixels){
                       _width = metrics.widthPixels;
                       _height = metrics.heightPixels;
                    }else{
                       _width = metrics.heightPixels;
                       _height = metrics.widthPixels;
                    }
                    
                    _AW  = (double)_width/1920;
                    _AH = (double)_height/1080;
                    
                    Bitmap info_bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ghost);
                    info_bmp = Bitmap.createScaledBitmap(info_bmp, _width/10, _width/10, true);
                    _info_bmp = new BitmapDrawable(getResources(), info_bmp);
                                   
                    init_menus();
                    init_info_menu();
                    
                    _mainwindow_p = new WindowManager.LayoutParams(
    	                        WindowManager.LayoutParams.MATCH_PARENT,
    	                		WindowManager.LayoutParams.MATCH_PARENT,
    	                		WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
    	                		WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
    	                		PixelFormat.TRANSPARENT);
    	            _mainwindow_p.gravity = Gravity.TOP | Gravity.LEFT;
    	            _mainwindow_p.x =0;
    	            _mainwindow_p.y = 0;
    	            _mainwindow = new MainWindow(this);
    	            _mainwindow.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    	            windowManager.addView(_mainwindow, _mainwindow_p);
                
                
                    _touchchar_p = new WindowManager.LayoutParams(
                    				(int) (_width*0.08),
                    				(int) (_width*0.08),
                    				WindowManager.LayoutParams.TYPE_PHONE,
                    				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    				PixelFormat.TRANSPARENT);
                    _touchchar_p.gravity = Gravity.TOP | Gravity.LEFT;
                    _touchchar_p.x = _width/4;
                    _touchchar_p.y = _height/4;
                    
                    _touchchar = new View(this);
                    windowManager.addView(_touchchar, _touchchar_p);        
                    
                    _touchchar.setOnTouchListener(new View.OnTouchListener() {
                    int initialX;
                    int initialY;
                    float initialTouchX;
                    float initialTouchY;
                    
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {       
                                if(DevmCharacter.TypeAnimation == 0 || DevmCharacter.TypeAnimation == 2 || DevmCharacter.TypeAnimation == 4)
                                return true;
                                
                                switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    DevmCharacter.TypeAnimation = 1;
                                    initialX = _touchchar_p.x;
                                    initialY = _touchchar_p.y;
                                    initialTouchX = event.getRawX();
                                    initialTouchY = event.getRawY();
                                    break;
                                case MotionEvent.ACTION_UP:
                                    if(DevmCharacter.TypeAnimation == 1)
                                    DevmCharacter.TypeAnimation = 4;
                                    
                                    int x_cord = (int)(event.getRawX() - initialTouchX);
                                    int y_cord = (int)(event.getRawY() - initialTouchY);
                                    
                                    if(Math.abs(x_cord) <= 50 && Math.abs(y_cord) <= 50){ //CLICK EVENT
                                    	if(DevmCharacter.Wating_border == 1){
                                    		done_update_border();
                                    		DevmCharacter.Wating_border = 2;
                                    	}else{
                                            info_menu();
                                    	}
                                    }
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                	_touchchar_p.x = initialX + (int) (event.getRawX() - initialTouchX);
                                	_touchchar_p.y = initialY + (int) (event.getRawY() - initialTouchY);
                                	
                                	if(_touchchar_p.x < 0)_touchchar_p.x = 0;
                                	if(_touchchar_p.y < 0)_touchchar_p.y = 0;
                                	if(_touchchar_p.x > _width-_touchchar_p.width)_touchchar_p.x = _width-_touchchar_p.width;
                                	if(_touchchar_p.y > _height-_touchchar_p.height)_touchchar_p.y = _height-_touchchar_p.height;
                                	
                                	DevmCharacter.change_pos(_touchchar_p.x,_touchchar_p.y);
                                	windowManager.updateViewLayout(_touchchar, _touchchar_p);
                                    break;
                                default:
                                    return false;
                                }
                                return true;
                            }
                        });
                            
                    
                    border1 = new ImageView(this);
                    border1.setImageResource(R.drawable.border1);
                    border1_p = new WindowManager.LayoutParams(
                    		(int) (_width/9.6),
                    		(int) (_width/9.6),
                    		WindowManager.LayoutParams.TYPE_PHONE,
                    		WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    		PixelFormat.TRANSPARENT);
                    border1_p.gravity = Gravity.TOP | Gravity.LEFT;
                    border1_p.x = StartBorder[0] == -1 ? -1 : StartBorder[0] - border1_p.width/2;
                    border1_p.y = StartBorder[1] == -1 ? -1 : StartBorder[1] - border1_p.height/2;
                    
                    border1.setOnTouchListener(new View.OnTouchListener() {
                    int initialX;
                    int initialY;
                    float initialTouchX;
                    float initialTouchY;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {       
                                
                                switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    initialX = border1_p.x;
                                    initialY = border1_p.y;
                                    initialTouchX = event.getRawX();
                                    initialTouchY = event.getRawY();
                                    break;
                                case MotionEvent.ACTION_UP:
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                	// Slowed-down drag for fine positioning
                                	border1_p.x = initialX + (int) (event.getRawX() - initialTouchX)/4;
                                	border1_p.y = initialY + (int) (event.getRawY() - initialTouchY)/4;
                                	
                                	if(border1_p.x < 0)border1_p.x = 0;
                                	if(border1_p.y < 0)border1_p.y = 0;
                                	if(border1_p.x > _width-border1_p.width)border1_p.x = _width-border1_p.width;
                                	if(border1_p.y > _height-border1_p.height)border1_p.y = _height-border1_p.height;
                                	
                                	windowManager.updateViewLayout(border1, border1_p);
                                    break;
                                default:
                                    return false;
                                }
                                return true;
                            }
                        });
                    
                    
                    border2 = new ImageView(this);
                    border2.setImageResource(R.drawable.border2);
                    border2_p = new WindowManager.LayoutParams(
                    		(int) (_width/9.6),
                    		(int) (_width/9.6),
                    		WindowManager.LayoutParams.TYPE_PHONE,
                    		WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    		PixelFormat.TRANSPARENT);
                    border2_p.gravity = Gravity.TOP | Gravity.LEFT;
                    border2_p.x = EndBorder[0] == -1 ? -1 : EndBorder[0] - border2_p.width/2;
                    border2_p.y = EndBorder[1] == -1 ? -1 : EndBorder[1] - border2_p.height/2;
                    
                    border2.setOnTouchListener(new View.OnTouchListener() {
                    int initialX;
                    int initialY;
                    float initialTouchX;
                    float initialTouchY;
                    
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {       
                                
                                switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    initialX = border2_p.x;
                                    initialY = border2_p.y;
                                    initialTouchX = event.getRawX();
                                    initialTouchY = event.getRawY();
                                    break;
                                case MotionEvent.ACTION_UP:
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                	border2_p.x = initialX + (int) (event.getRawX() - initialTouchX)/4;
                                	border2_p.y = initialY + (int) (event.getRawY() - initialTouchY)/4;
                                	
                                	if(border2_p.x < 0)border2_p.x = 0;
                                	if(border2_p.y < 0)border2_p.y = 0;
                                	if(border2_p.x > _width-border2_p.width)border2_p.x = _width-border2_p.width;
                                	if(border2_p.y > _height-border2_p.height)border2_p.y = _height-border2_p.height;
                                	
                                	windowManager.updateViewLayout(border2, border2_p);
                                    break;
                                default:
                                    return false;
                                }
                                return true;
                            }
                        });
                    
                    _maincursor_p = new WindowManager.LayoutParams(
                    		(int) (MainWindow.width/1.28/6),
                    		(int) (MainWindow.width/1.28/6)
                    		, WindowManager.LayoutParams.TYPE_PHONE,
                    		WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    		PixelFormat.TRANSPARENT);
                    _maincursor_p.gravity = Gravity.TOP | Gravity.LEFT;
                    _maincursor_p.x = _width/5;
                    _maincursor_p.y = _height/5;
                    
                    _maincursor = new View(this);
                    _maincursor.setOnTouchListener(new View.OnTouchListener() {
                    int initialX;
                    int initialY;
                    float initialTouchX;
                    float initialTouchY;
                    
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {       
                                
                                switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    initialX = _maincursor_p.x;
                                    initialY = _maincursor_p.y;
                                    initialTouchX = event.getRawX();
                                    initialTouchY = event.getRawY();
                                    break;
                                case MotionEvent.ACTION_UP:
                                	windowManager.updateViewLayout(_maincursor, _maincursor_p);
                                	DevmHelper.create_helpers = true;
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                	_maincursor_p.x = initialX + (int) (event.getRawX() - initialTouchX)/3;
                                	_maincursor_p.y = initialY + (int) (event.getRawY() - initialTouchY)/3;
                                	
                                	if(_maincursor_p.x < 0)_maincursor_p.x = 0;
                                	if(_maincursor_p.y < 0)_maincursor_p.y = 0;
                                	if(_maincursor_p.x > _width-_maincursor_p.width)_maincursor_p.x = _width-_maincursor_p.width;
                                	if(_maincursor_p.y > _height-_maincursor_p.height)_maincursor_p.y = _height-_maincursor_p.height;
                                	
                                	DevmHelper.change_pos(_maincursor_p.x,_maincursor_p.y);
                                    break;
                                default:
                                    return false;
                                }
                                return true;
                            }
                        });
                    
		            // Periodically show or hide the cursor depending on hint mode and game state
		            handler2 = new Handler(); 
		            LoobBall8running = new Runnable(){
		            	public void run(){
		            		if(ManualAutoHint){
			            		if(Ball8runningNew()>= 0){
			            			if(StartBorder[0] != -1){
										if(_maincursor != null && _maincursor.getParent() == null)windowManager.addView(_maincursor, _maincursor_p);
			                            if(!DevmHelper._visibility)DevmHelper._visibility = true;
			            			}
			            		}else{
			            			if(_maincursor != null && _maincursor.getParent() != null)windowManager.removeView(_maincursor);
			            			if(DevmHelper._visibility)DevmHelper._visibility = false;
			            		}
		            		}else if(ManualStat){
		            			if(StartBorder[0] != -1){
									if(_maincursor != null && _maincursor.getParent() == null)windowManager.addView(_maincursor, _maincursor_p);
		                            if(!DevmHelper._visibility)DevmHelper._visibility = true;
		            			}
		            		}else{
		            			if(_maincursor != null && _maincursor.getParent() != null)windowManager.removeView(_maincursor);
		            			if(DevmHelper._visibility)DevmHelper._visibility = false;
		            		}
		            		
		                	handler2.postDelayed(this, 2000);
		                }
		              };
		              handler2.postDelayed(LoobBall8running, 2000);                       
 	} 
 	
   // Returns the game's process importance, -1 if it is in the background, -2 if not running
   public int Ball8runningNew(){
	   manager = (ActivityManager) this.getApplicationContext().getSystemService(
     		    Context.ACTIVITY_SERVICE);
	   _procInfos = manager.getRunningAppProcesses();
       

     for (int i = 0; i < _procInfos.size(); i++)
     {
         for (String s : _procInfos.get(i).pkgList)
         {
             if (s.equals("com.miniclip.eightballpool"))
             return _procInfos.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND ? -1: _procInfos.get(i).importance;                       
         }                
     }

       return -2;
     }
   		
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	public static void Move_charbox(int _x, int _y){
		_touchchar_p.x = _x;
		_touchchar_p.y = _y; 
    	windowManager.updateViewLayout(_touchchar, _touchchar_p);
	}
	
	private void resize_border(){	
		if(border1.getParent() == null){
			DevmCharacter.Wating_border = 1;
    		windowManager.addView(border1, border1_p);
		}
		
		if(border2.getParent() == null){
			windowManager.addView(border2, border2_p);
		}
	}
	

	private void done_update_border(){
	    GeneralData.edit().putInt("StartBorderX",border1_p.x + (border1_p.width/2)).apply();	
	    GeneralData.edit().putInt("StartBorderY",border1_p.y + (border1_p.height/2)).apply();
	    
	    GeneralData.edit().putInt("EndBorderX",border2_p.x + (border2_p.width/2)).apply();	
	    GeneralData.edit().putInt("EndBorderY",border2_p.y + (border2_p.height/2)).apply();
	    
	    StartBorder[0] = GeneralData.getInt("StartBorderX",-1);
	    StartBorder[1] = GeneralData.getInt("StartBorderY",-1);
	    EndBorder[0] = GeneralData.getInt("EndBorderX",-1);
	    EndBorder[1] = GeneralData.getInt("EndBorderY",-1);
	    
    	if(border1 != null && border1.getParent() != null)windowManager.removeView(border1);
	    if(border2 != null && border2.getParent() != null)windowManager.removeView(border2);
	}
	

	private void info_menu(){
		if(DevmCharacter._visibility)DevmCharacter._visibility = false;
		
		if(StartBorder[0] == -1){
			Animation animation = new AlphaAnimation(1, 0);
		    animation.setDuration(500);
		    animation.setInterpolator(new LinearInterpolator());
		    animation.setRepeatCount(Animation.INFINITE);
		    animation.setRepeatMode(Animation.REVERSE);
		    _ResizeBorderB.startAnimation(animation);
		}else{
			_ResizeBorderB.clearAnimation();
		}
		
		alertInfoDialog.show();
	}
	

	private void StopSupportMsg(){
		alertStopSupportDialog.show();
	}
	

	private void help_menu(){
		alertHelpDialog.show();
	}
	
	
	private void StopService(){
		try{
			DevmCharacter.TypeAnimation = 2;
      }catch(Exception e){
    	  e.printStackTrace();
      }
		
	handler.postDelayed(new Runnable() {
        public void run() {
              stopSelf();
        }
  },2000);
		
	}
	

	private void init_info_menu(){  
		contextThemeWrapper = new ContextThemeWrapper(this, R.style.AppCompatAlertDialogStyleCCC);
		inflater = LayoutInflater.from(contextThemeWrapper);

		dialogview = inflater.inflate(R.layout.help_alert, null);
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)builder  = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyleCCC);
		else builder  = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyleCCC2);

		builder.setTitle("Devm");   
		builder.setIcon(-1).setIcon(_info_bmp);  
		builder.setView(dialogview);
		
		_ManualAutoB = (ToggleButton)dialogview.findViewById(R.id.ManualAutoB);
		_ManualOffOnB = (ToggleButton)dialogview.findViewById(R.id.ManualOffOnB);
		_ResizeBorderB = (Button)dialogview.findViewById(R.id.ResizeBorderB);
		_HelpB = (Button)dialogview.findViewById(R.id.HelpB);
		_StopAppB = (Button)dialogview.findViewById(R.id.StopAppB);
		_SettingB = (Button)dialogview.findViewById(R.id.SettingB);
		_CloseB = (Button)dialogview.findViewById(R.id.CloseB);
		
		alertInfoDialog = builder.create();
		
		if(StartBorder[0] == -1){
			Animation animation = new AlphaAnimation(1, 0);
		    animation.setDuration(500);
		    animation.setInterpolator(new LinearInterpolator());
		    animation.setRepeatCount(Animation.INFINITE);
		    animation.setRepeatMode(Animation.REVERSE);
		    _ResizeBorderB.startAnimation(animation);
		}else{
			_ResizeBorderB.clearAnimation();
		}
		
		
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
			ManualAutoHint = false;
			GeneralData.edit().putBoolean("ManualAutoHint",false).apply();
		}
		
		_ManualAutoB.setChecked(ManualAutoHint);
		if(ManualAutoHint){
			_ManualOffOnB.setVisibility(View.GONE);
		}else{
			_ManualOffOnB.setVisibility(View.VISIBLE);
		}
		
		_ManualAutoB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	              if (isChecked) {
	            	  if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
	            		  _ManualAutoB.setChecked(false);
	            		  StopSupportMsg(); 
	            	  }else{
	                     GeneralData.edit().putBoolean("ManualAutoHint",true).apply();
	                     ManualAutoHint = true;	 
	                     _ManualOffOnB.setVisibility(View.GONE);
	            	  }
	              } else {
	            	 GeneralData.edit().putBoolean("ManualAutoHint",false).apply();
	                 ManualAutoHint = false;
	                 _ManualOffOnB.setVisibility(View.VISIBLE);
	              }
	          }
	      });
		
		_ManualOffOnB.setChecked(ManualStat);
		_ManualOffOnB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	              if (isChecked) {
	            	      GeneralData.edit().putBoolean("ManualStat",true).apply();
	                      ManualStat = true;
	              } else {
	            	      GeneralData.edit().putBoolean("ManualStat",false).apply();
	            	      ManualStat = false;
	              }
	          }
	      });
		
		_ResizeBorderB.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				resize_border();
				alertInfoDialog.dismiss();
			 }
		});
		
		_HelpB.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				help_menu();
				alertInfoDialog.dismiss();
			 }
		});
		
		_StopAppB.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
			   StopService();
			   alertInfoDialog.dismiss();
			 }
		});
		
		_SettingB.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
			   Toast.makeText(getApplicationContext(), "Upcoming to the next version.", Toast.LENGTH_SHORT).show();
			   alertInfoDialog.dismiss();
			 }
		});
		
		_CloseB.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				alertInfoDialog.dismiss();
			 }
		});
		
   		alertInfoDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);

	}
	
	private void init_BanAlert(){  		
		        alertBanDialog  = new AlertDialog.Builder(this)
		        .setTitle("Important changes:")
		        .setMessage("The new version of 8 ball pool game is searching for the high rating people who using our tools while playing the game and the game warning them first then it ban them so don't use this tools with your main account.\nWe trying to override this new changes in our new update.\n\nUse this tool on your own risk ?")
		        .setPositiveButton("Accept", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int id) {
		            } 
		        })
		        .setNegativeButton("Not Accept", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int id) {  
		            	StopService();
		            } 
		        })
		        .create();
		        alertBanDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
	}
	
	private void init_menus(){  	
		alertHelpDialog  = new AlertDialog.Builder(this)
        .setTitle("Help")
        .setMessage("Devm will help you to choose the right ball to hit also where to hit it and win the game :D .\n\nDevm is a character that move to the corners.\n\nHow to use this app?\n"
        		    + "1- Run the game\n"
        		    + "2- Click on Devm \n"
        		    + "3- Click on Resize Border to adjust your ball table border  \n"
        		    + "4- Click on Devm again to save your border positions\n"
        		    + "5- Choice between 'Auto Hint' or 'Manual Hint' \n"
        		    + "6- You Must Click on 'Display hint' if you choice 'Manual Hint' option \n"
        		    + "7- You can click on 'Hide hint' to hide all hints if you choice 'Manual Hint' option\n"
        		    + "8- A draggable course will popup \n"
        			+ "9- Adjust the course on the ball you went to hit \n"
        		    + "10- Hit the ball and have fun \n"
        			+ "\nHow to stop this tool?\n"
        			+ "1- Click on Devm\n"
        		    + "2- Click on 'stop app'\n"
        			+ "\nContact me if you face any problem, support@mail.example")
        .setPositiveButton("Get it", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            } 
        })        
        .create();
		
		alertStopSupportDialog  = new AlertDialog.Builder(this)
        .setTitle("Sorry")
        .setMessage("Android stopped support of auto detect apps stat after LOLLIPOP 5.1.1 so you can't use auto hint option. \n\n"
        		+ "But you can use 'display hint' and 'hide hint' ;)\n\n"
        		+ "Contact me if you face any problem, support@mail.example")
        .setPositiveButton("Get it", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            } 
        })        
        .create();
		
		alertHelpDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
		alertStopSupportDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
	}
	
	@Override
 	public void onDestroy() {
		
	  	super.onDestroy(); 
	  	
	  	if(_mainwindow != null && _mainwindow.getParent() != null)windowManager.removeView(_mainwindow);
	  	if(_touchchar != null && _touchchar.getParent() != null)windowManager.removeView(_touchchar);
	  	if(border1 != null && border1.getParent() != null)windowManager.removeView(border1);
	  	if(border2 != null && border2.getParent() != null)windowManager.removeView(border2);
	  	if(_maincursor != null && _maincursor.getParent() != null)windowManager.removeView(_maincursor);
	  	
	    android.os.Process.killProcess(android.os.Process.myPid());
	  	
 	}
}

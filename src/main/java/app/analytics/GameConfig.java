/*
 * Holds process-wide game settings as static fields, which setters change and getters read. For
 * example, AdsController stores the adaptive banner height here. A few values are derived:
 * halfSize follows size, and the thread and pool counts follow enabled. The layout sizes and
 * colors are fixed when the class loads.
 */
package app.analytics;

import android.graphics.Color;

import app.util3.ColoringFacade;

public abstract class GameConfig {
   private static int pageIndex;
   private static long startTime;
   private static final int baseSize = 100;
   private static final int gap = 5;
   /**
    * Evaluates to (120 − 20) / 2.8 ≈ 35.714. The literals 100 and 5 are written out here, so
    * changing baseSize or gap does not change this value.
    */
   private static final float unitSize = (100 * 1.2F - 5 * 4.0F) / 2.8F;
   /**
    * Evaluates to (100 + 35.714) × 1.2 ≈ 162.857.
    */
   private static final float totalSize = (float)(100 + unitSize) * 1.2F;
   private static float zoom;
   private static boolean debug;
   private static boolean soundEnabled;
   /**
    * These blank finals are assigned in the static block below.
    */
   private static final int invalidId;
   private static final int colorLight;
   private static final int colorDark;
   private static final int colorGray;
   private static int primaryColor;
   private static final int colorSilver;
   private static int secondaryColor;
   private static float scaleX;
   private static float scaleY;
   private static int selectedIndex;
   private static final int maxLevel;
   private static boolean hintEnabled;
   private static boolean vibrationEnabled;
   private static boolean tutorialDone;
   private static int columns;
   private static final int rows;
   private static boolean enabled;
   private static float speed;
   private static int adaptiveBannerHeight;
   private static int screenWidth;
   private static int viewMode;
   private static int halfSize;
   private static int size;
   private static boolean ready;

   static {
      zoom = 3.0F;
      invalidId = -1;
      colorLight = Color.rgb(233, 220, 214);
      colorDark = Color.rgb(212, 186, 174);
      colorGray = Color.rgb(128, 128, 128);
      colorSilver = Color.rgb(190, 190, 190);
      primaryColor = colorLight;
      secondaryColor = colorDark;
      selectedIndex = -1;
      maxLevel = 2;
      columns = 2;
      rows = 2;
      enabled = true;
      speed = 1.0F;
      screenWidth = 1024;
      // The starting size and halfSize match the rule that setSize enforces.
      size = 2048;
      halfSize = 1024;
   }
   
   public static final int getHalfSize() {
      return halfSize;
   }

   public static final float getScaleX() {
      return scaleX;
   }

   public static final float getScaleY() {
      return scaleY;
   }
   
   public static final boolean isReady() {
      return ready;
   }

   public static final void setPageIndex(int pageIndex){
      GameConfig.pageIndex = pageIndex;
   }

   public static final void setAdaptiveBannerHeight(int adaptiveBannerHeight){
      GameConfig.adaptiveBannerHeight = adaptiveBannerHeight;
   }

   public static final void setZoom(float zoom){
      GameConfig.zoom = zoom;
   }

   public static final void setColumns(int columns){
      GameConfig.columns = columns;
   }

   public static final void setSize(int size){
      GameConfig.size = size;
      // Uses integer division, so a size of 2049 gives a halfSize of 1024.
      halfSize = GameConfig.size / 2;
   }

   public static final void setStartTime(long startTime){
      GameConfig.startTime = startTime;
   }

   public static final void setDebug(boolean debug){
      GameConfig.debug = debug;
   }

   public static final void setSoundEnabled(boolean soundEnabled){
      GameConfig.soundEnabled = soundEnabled;
   }

   public static final void setEnabled(boolean enabled){
      GameConfig.enabled = enabled;
   }

   public static final void setViewMode(int viewMode){
      GameConfig.viewMode = viewMode;
   }

   public static final void setScreenWidth(int screenWidth){
      GameConfig.screenWidth = screenWidth;
      // Every change is logged through CacheUtilsKt.logVerbose.
      CacheUtilsKt.logVerbose("SCREEN_WIDTH = " + screenWidth);
   }

   public static final void setHintEnabled(boolean hintEnabled){
      GameConfig.hintEnabled = hintEnabled;
   }

   public static final void setVibrationEnabled(boolean vibrationEnabled){
      GameConfig.vibrationEnabled = vibrationEnabled;
   }

   public static final void setTutorialDone(boolean tutorialDone){
      GameConfig.tutorialDone = tutorialDone;
   }

   public static final void setSpeed(float speed){
      GameConfig.speed = speed;
   }

   public static final void setSelectedIndex(int selectedIndex){
      GameConfig.selectedIndex = selectedIndex;
   }

   public static final void setScaleX(float scaleX){
      GameConfig.scaleX = scaleX;
   }

   public static final void setScaleY(float scaleY){
      GameConfig.scaleY = scaleY;
   }

   public static final void setReady(boolean ready){
      GameConfig.ready = ready;
   }

   public static final int getThreadCount(){
      // Returns 1 while enabled is true and 4 when it is false. getPoolSize follows the same rule.
      return enabled ? 1 : 4;
   }
   
   public static final int getPoolSize(){
      return enabled ? 1 : 4;
   }
   
   public static final float getZoom(){
      return zoom;
   }
   
   public static final int getColumns(){
      return columns;
   }
   
   public static final int getScreenArea(){
      // With the default 2048 this returns 4,194,304. Any size above 46340 overflows int.
      return size * size;
   }
   
   public static final int getSize(){
      return size;
   }
   
   public static final long getStartTime(){
      return startTime;
   }
   
   public static final boolean isDebug(){
      return debug;
   }
   
   public static final boolean isSoundEnabled(){
      return soundEnabled;
   }
   
   public static final int getPrimaryColor(){
      return primaryColor;
   }

   public static final int getSecondaryColor(){
      return secondaryColor;
   }

   public static final int getBufferSize(){
      // Uses integer division: 2048 gives 16, 1536 gives 8, and any size below 1024 gives 0.
      return  (size / 1024) * 8;
   }

   public static final boolean isEnabled(){
      return enabled;
   }

   public static final int getInvalidId(){
      return invalidId;
   }
   
   public static final int getMaxLevel(){
      return maxLevel;
   }
   
   public static final float getUiScale(){
      // Returns 0.8 when ColoringFacade.isSupported() is true and 1.0 otherwise.
      return ColoringFacade.isSupported() ? 0.8F : 1.0F;
   }

   public static final int getScreenWidth(){
      return screenWidth;
   }

   public static final boolean isHintEnabled(){
      return hintEnabled;
   }

   public static final boolean isVibrationEnabled(){
      return vibrationEnabled;
   }

   public static final int getRows(){
      return rows;
   }

   public static final float getSpeed(){
      return speed;
   }
   
   public static final int getSelectedIndex(){
      return selectedIndex;
   }
   
   public static final int getBaseSize(){
      return baseSize;
   }
   
   public static final int getGap(){
      return gap;
   }
   
   public static final float getUnitSize(){
      return unitSize;
   }
   
   public static final float getTotalSize(){
      return totalSize;
   }
}

package com.landetix.sd3.menu;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.TouchData;
import com.landetix.sd3.Utils;

/**
 * Runs the small popups that sit over the menu. SubState picks which popup is drawn, animated and
 * touched, and -1 is the no-popup state.
 */
public class SubPopup {
    int Sub_Ruby_Num;
    int Sub_Ruby_State;
    protected float SubAngle;
    protected float SubFrame;
    protected int SubMode;
    protected float SubSize;
    public int SubState;// 서브팝업 상태 값

    protected Menu menu;

    /**
     * Draws the popup for the current SubState. Any value not listed draws nothing. Keep this list
     * in step with SubAction and SubTouch when adding a state.
     */
    public void SubLoop(){
        switch(SubState){
            // Unlike the other cases, this one passes the state value along to its handler.
            case -1: OnStateNONE(SubState); break;
            case 0: DrawGeneralBuyed(); break;
            case 1: DrawNotEnoughGold(); break;
            case 2: DrawNotEnoughRuby(); break;
            case 3: DrawNotEnoughCandy(); break;
            case 4: DrawNotEnoughTrumpet(); break;
            case 5: DrawNotEnoughPVPTrumpet(); break;
            case 6: DrawBuyedGold(); break;
            case 7: DrawBuyedRuby(); break;
            case 8: DrawBuyedCandy(); break;
            case 9: DrawBuyedItem(); break;
            case 10: DrawRouletteReward(); break;
            case 11: DrawGetedMileage(); break;
            case 12: DrawNotEnoughSuperStone(); break;
            case 15: DrawGetedAttend(); break;
            case 16: DrawPetExEx(); break;
            case 17: DrawPetExReset(); break;
            case 18: DrawSeasonEventGamble(); break;
            case 20: DrawBuyRuby0(); break;
            case 21: DrawLogout(); break;
            case 22: DrawUnregister(); break;
            case 30: DrawCoinEvent(); break;
            case 40: DrawUseRubyCheck(); break;
            case 41: DrawGeneralDecide(); break;
            case 42: DrawItemDecide(); break;
            case 50: DrawBTUpBuyGold(); break;
            case 51: DrawBTUpBuyCandy(); break;
            case 52: DrawBTUpBuyTrumpet(); break;
            case 53: DrawBTUpBuyPVPTrumpet(); break;
            case 100:DrawSoldierLevelUpFail(); break;
            case 230: DrawGetIllustration(); break;
            case 240: DrawHelp(); break;
            case 300: DrawBuyedTrumpet(); break;
            case 301: DrawBuyedPvpTrumpet(); break;
            case 310: DrawLevelUpTAX(); break;
            case 311: DrawBuyGold(); break;
            default: break;
        }
    }
    public void SubAction(){
        switch(SubState){
            // Only the states listed here run the open animation. States -1, 240, 310 and 311 are
            // drawn by SubLoop but never scaled or frame-counted. A new state needs adding here
            // too, or it will not animate.
            case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10:case 11:case 12:
            case 15: case 18:
            case 16: case 17: case 20: case 21: case 22: case 30: case 40: case 41: case 42: case 50: case 51: case 52: case 53: case 100: case 230: case 300: case 301: switch(SubMode){
                // SubMode 0 is the opening stage, where the popup is resized. SubMode 1 counts
                // frames once it is open.
                case 0: SizeChangeSubPopup(1);
                    break;
                case 1: SubFrame++; break;
                default: break;
            }
            default: break;
        }

        // The angle advances in every state, even with no popup open. It goes up 0.25 per call and
        // wraps at 360, so a full turn takes 1440 calls. For example, 359.75 becomes 360 and then
        // 0.
        SubAngle += 0.25f;

        if(SubAngle >= 360) SubAngle -= 360;

    }
    /**
     * Routes a touch to the buttons of the popup that is showing. States with no case here take no
     * input.
     */
    public void SubTouch(TouchData touch){

        // Only touches with act 0 are handled. Any other act value leaves every popup untouched.
        if(touch.act == 0) switch(SubState){
            case 0: {
                // Buttons are only checked once SubMode has left 0, so taps during the opening
                // resize are ignored.
                if(SubMode > 0)	{
                    // The popup is centred across the screen at its current scale. For example, a
                    // width of 800 and an image 500 wide at SubSize 1.0 give x = 150. Button
                    // offsets are added to this corner, so they follow the scale.
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    // The popup is centred vertically on 358. States 21, 22, 100, 310 and 311 use
                    // 338 instead, and their button offsets match that.
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    // Every popup registers 30000, so one button id is shared by all of them. The
                    // second button's id tells them apart.
                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 76, y + 307, 0+30000, touch);
                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 335, y + 307, 0+30001, touch);

                }
            }break;
            case 1: case 12:{
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 41, y + 255, 0+30000, touch);

                    // States 1 and 12 share one layout, and only the id of the right-hand button
                    // changes.
                    if(SubState == 1) {
                        menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 304, y + 255, 0+30010, touch);
                    } else if(SubState == 12) {
                        menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 304, y + 255, 30017, touch);
                    }
                }
            }break;
            case 3: {
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 41, y + 255, 0+30000, touch);
                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 304, y + 255, 0+30012, touch);

                }
            }break;
            case 2: {
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 41, y + 255, 0+30000, touch);
                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 304, y + 255, 0+30011, touch);
                }
            }break;
            case 5: {
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 41, y + 255, 0+30000, touch);
                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 304, y + 255, 0+30014, touch);
                }
            }break;
            case 4: // 트럼펫 구매
            {
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 41, y + 255, 0+30000, touch);
                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 304, y + 255, 0+30013, touch);

                }
            }break;
            case 15: case 18:{
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 172, y + 255, 0+30020, touch);

                }
            }break;
            case 16: {
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 41, y + 255, 0+30000, touch);
                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 304, y + 255, 0+30100, touch);
                }
            }break;
            case 17: {
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 41, y + 255, 0+30000, touch);
                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 304, y + 255, 0+30101, touch);
                }
            }break;
            case 20: {
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 41, y + 255, 0+30000, touch);
                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 304, y + 255, 0+30016, touch);

                }
            }break;
            case 21: {
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 338 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 44, y + 271, 0+30000, touch);
                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 299, y + 271, 0+30030, touch);
                }
            }break;
            case 22: {
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 338 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 44, y + 271, 0+30000, touch);
                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 299, y + 271, 0+30040, touch);
                }
            }break;
            case 40: {
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 41, y + 255, 0+30000, touch);
                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 304, y + 255, 0+30005, touch);

                }
            }break;
            case 41: {
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 170, y + 271, 0+30000, touch);

                }
            }break;
            case 42:{// 아이템 사용 창
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 170, y + 271, 0+30000, touch);

                }
            }break;
            case 100:{
                if(SubMode > 0)	{

                    // This popup is laid out from PopupImg frame 0, not CommonImg frame 1, so its
                    // width and height come from a different image.
                    float x = (Menu.WIDTH - menu.pop.PopupImg.si[0].wid * SubSize) / 2;
                    float y = 338 - menu.pop.PopupImg.si[0].hei/2 * SubSize;
                    //버튼 위치
                    menu.mUI.CheckButton(MenuUI.MenuImg, 72, x + 372, y + 359, 0+30000, touch);

                }
            }break;
            case 50:{
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;
                    // These buttons come from MenuImg. The 30000 button sits 20 to the left of the
                    // popup's corner.
                    menu.mUI.CheckButton(MenuUI.MenuImg, 286, x  + 178, y + 288, 30051, touch);
                    menu.mUI.CheckButton(MenuUI.MenuImg, 78, x -20 , y + 310, 0+30000, touch);
                }
            }break;
            case 51:{
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;
                    menu.mUI.CheckButton(MenuUI.MenuImg, 286, x  + 178, y + 288, 30052, touch);
                    menu.mUI.CheckButton(MenuUI.MenuImg, 78, x -20 , y + 310, 0+30000, touch);
                }
            }break;
            case 52: {
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;
                    menu.mUI.CheckButton(MenuUI.MenuImg, 286, x  + 178, y + 288, 30053, touch);
                    menu.mUI.CheckButton(MenuUI.MenuImg, 78, x -20 , y + 310, 0+30000, touch);
                }
            }break;
            case 53:{
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;
                    menu.mUI.CheckButton(MenuUI.MenuImg, 286, x  + 178, y + 288, 30054, touch);
                    menu.mUI.CheckButton(MenuUI.MenuImg, 78, x -20 , y + 310, 0+30000, touch);
                }
            }break;
            case 300: case 301: {
                if(SubMode > 0)	{
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei/2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 172, y + 255, 0+30000, touch);

                }
            }break;
            case 30: case 230: {
                if(SubMode > 0) {
                    float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
                    float y = 358 - GameMain.CommonImg.si[1].hei / 2 * SubSize;

                    menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 170, y + 271, 0 + 30000, touch);

                }
            }break;
            case 240: {
                // A tap anywhere on the screen sets 24013, so this popup has no single button
                // area.
                if(Utils.InRect(0, 0, Menu.WIDTH, Menu.HEIGHT, touch.x, touch.y))
                    menu.mUI.SetBut(24013);
            }break;
            case 310: { //레벨업.
                // This popup always uses a fixed 1.2 scale and skips the SubMode check. That is
                // because SubAction never animates state 310, so SubSize is not kept up for it.
                float x = (Menu.WIDTH  - GameMain.CommonImg.si[1].wid * 1.2f) / 2;
                float y = 338 - GameMain.CommonImg.si[1].hei * 1.2f / 2 ;

                menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 54, y + 293, 0+30000, touch);
                menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 354, y + 293, 0+30045, touch);


            }break;
            case 311: { //골드 구매
                // Like 310, this uses a fixed 1.0 scale and takes touches at once, because state
                // 311 has no opening animation in SubAction.
                float x = (Menu.WIDTH  - GameMain.CommonImg.si[1].wid * 1.0f) / 2;
                float y = 338 - GameMain.CommonImg.si[1].hei * 1.0f / 2 ;

                menu.mUI.CheckButton(GameMain.CommonImg, 10, x + 173, y + 278, 0+30000, touch);

            }break;
        }
    }

    //==============================================================================================

    void UseRubyCheck(int ruby, int state)
    {
        // The amount and state are stored before the switch to 40, so they are already set when
        // that popup is shown.
        Sub_Ruby_Num = ruby;
        Sub_Ruby_State = state;
        SetSub(40);
    }
}

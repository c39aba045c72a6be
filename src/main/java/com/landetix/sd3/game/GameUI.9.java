package com.landetix.sd3.game;

import android.opengl.GLES11;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.string.Messages;

public class GameUI {
   Game game;
   ImageProcess im;
   FontManager fm;
   public ImgStack[] UIImg;
   ImgStack NumberBrownSmallImg;
   public ImgStack NumberWhiteMidImg;
   private float[] ButFireAlpha;
   private int[] ButFireAngle;
   private int[][] ButDelay;
   private boolean[] SoldierOn;
   private int[] ButUseFood;
   public float[] Food;

   private void DrawButton(ImgStack img, int i, int mode, float b_x, float b_y, float ratio, boolean fire_b, float fire_ratio, int skillCool) {
      float b_w = img.si[i].wid * ratio;
      float b_h = img.si[i].hei * ratio;
      // Scale about the button's centre by shifting left and up by half the growth. With wid 100
      // and ratio 1.2, b_w is 120 and b_x moves back 10.
      b_x -= (b_w - (float)img.si[i].wid) * 0.5F;
      b_y -= (b_h - (float)img.si[i].hei) * 0.5F;
      float y;
      if (skillCool == 1) {
         this.im.DrawImgS(this.UIImg[0], 21, b_x, b_y, b_w, b_h);
         // This branch indexes GeneralPos with mode - 4, so it must only be reached for modes 4 to
         // 6.
         UnitData u_dat = this.game.uProc.udat[this.game.GeneralPos[mode - 4]];
         if (u_dat.skillCool[0] > 0.0F) {
            y = b_h - 20.0F;
            // The grey mask height follows the remaining cooldown share of the height minus 20.
            // With b_h 140, a remaining 30 and a total 60, mask_p is 60.
            float mask_p = y * u_dat.skillCool[0] / u_dat.skillCool[1];
            ImageProcess.SetGLColor(0.2F, 0.2F, 0.2F, 1.0F);
            this.im.DrawImgS(img, i, b_x, b_y, b_w, b_h);
            ImageProcess.SetGLColor(1.0F, 1.0F, 1.0F, 1.0F);
            // Redraw only the uncooled part in full colour. It starts 8 source rows down and
            // shrinks by the same cooldown fraction as mask_p.
            this.im
               .DrawImgS(
                  img,
                  i,
                  b_x,
                  b_y + 8.0F * ratio,
                  0.0F,
                  8.0F,
                  (float)img.si[i].wid,
                  (float)(img.si[i].hei - 20 - (img.si[i].hei - 20) * u_dat.skillCool[0] / u_dat.skillCool[1]),
                  b_w,
                  b_h - 20.0F * ratio - mask_p
               );
         } else {
            if (fire_ratio <= 0.0F) {
               ImageProcess.SetGLColor(0.2F, 0.2F, 0.2F, 1.0F);
            }

            this.im.DrawImgS(img, i, b_x, b_y, b_w, b_h);
            if (fire_ratio <= 0.0F) {
               ImageProcess.SetGLColor(1.0F, 1.0F, 1.0F, 1.0F);
            }
         }
      } else {
         // Every dimming SetGLColor must be undone afterwards, because the colour persists for all
         // later draws.
         if (Game.GameMode == 1 && mode >= 1 && mode <= 6) {
            ImageProcess.SetGLColor(0.2F, 0.2F, 0.2F, 0.2F);
         }

         this.im.DrawImgS(img, i, b_x, b_y, b_w, b_h);
         // The slot must be set and the general placed (not -100) before looking it up in gInven.
         if (mode >= 4 && mode <= 6 && GameMain.mydata.General_Slot[GameMain.mydata.KingType][mode - 4] >= 0 && this.game.GeneralPos[mode - 4] != -100) {
            GeneralInven gen = GameMain.mydata.gInven.get(GameMain.mydata.General_Slot[GameMain.mydata.KingType][mode - 4]);
            // The grade mark frame is the thousands part of gen.Num.
            this.im.DrawImgSSizeNotCenter(GameMain.GradeMark, gen.Num / 1000, b_x + 2.0F * ratio, b_y + 4.0F * ratio, 0.82F * ratio, 0.82F * ratio);
            if (gen.NameType == 0) {
               if (gen.superCount > 0) {
                  this.im.DrawImgSSizeNotCenter(GameMain.CommonImg, 80 + gen.superCount, b_x - 3.0F * ratio, b_y + 70.0F * ratio, 0.5F * ratio, 0.5F * ratio);
               } else if (gen.overPowerCount > 0) {
                  this.im.DrawImgSSizeNotCenter(GameMain.CommonImg, 65 + gen.overPowerCount, b_x + 3.0F * ratio, b_y + 70.0F * ratio, 0.5F * ratio, 0.5F * ratio);
               }

               this.fm.SetFont(2, 25, 255, 255, 255, 255);
               this.fm.SetStrokeColor(0, 0, 0, 255);
               if (VER_CONFIG.GENERALICON_BUTTON_NAME_MULTILINE) {
                  this.fm.DrawStrSize(gen.NameStr_multiline, b_x + 72.0F * ratio, b_y + 100.0F * ratio, 20, -2, ratio, ratio);
               } else {
                  this.fm.DrawStrSize(gen.NameStr, b_x + 72.0F * ratio, b_y + 123.0F * ratio, 20, -2, ratio, ratio);
               }
            } else {
               if (gen.superCount > 0) {
                  this.im.DrawImgSSizeNotCenter(GameMain.CommonImg, 80 + gen.superCount, b_x - 3.0F * ratio, b_y + 70.0F * ratio, 0.5F * ratio, 0.5F * ratio);
               } else if (gen.overPowerCount > 0) {
                  this.im.DrawImgSSizeNotCenter(GameMain.CommonImg, 65 + gen.overPowerCount, b_x + 3.0F * ratio, b_y + 64.0F * ratio, 0.5F * ratio, 0.5F * ratio);
               }

               this.fm.SetFont(2, 25, 255, 255, 255, 255);
               this.fm.SetStrokeColor(0, 0, 0, 255);
               float str_name_size;
               // b_w and b_h are overwritten here and the new values are used further down
               if (VER_CONFIG.GENERALICON_BUTTON_NAME_MULTILINE) {
                  b_h = this.fm.DrawStrSize(gen.NameStr_multiline, b_x + 72.0F * ratio, b_y + 100.0F * ratio, 20, -2, ratio, ratio);
                  str_name_size = FontManager.GetStrWidth_NoneCheck(gen.NameStr_multiline, -2.0F);
               } else {
                  b_h = this.fm.DrawStrSize(gen.NameStr, b_x + 76.0F * ratio, b_y + 123.0F * ratio, 20, -2, ratio, ratio);
                  str_name_size = FontManager.GetStrWidth_NoneCheck(gen.NameStr, -2.0F);
               }

               // Half the unscaled name width, used to place the icon at the name's left edge
               // around x 79.
               b_w = str_name_size / 2.0F;
               this.im.DrawImgSSizeNotCenter(GameMain.CommonImg, 71, b_x + (79.0F - b_w) * ratio, b_y + 105.0F * ratio, 0.7F * ratio, 0.7F * ratio);
            }
         }

         if (Game.GameMode == 1 && mode >= 1 && mode <= 6) {
            ImageProcess.SetGLColor(1.0F, 1.0F, 1.0F, 1.0F);
         }
      }

      if (mode == 9) {
         this.im.DrawImgS(img, i, b_x, b_y, b_w, b_h);
         if (GameMain.mydata.SkillCount > 0 && this.game.KingSkillCool > 0) {
            // Darken the bottom part in proportion to KingSkillCool out of 900. With a height of
            // 100 and a cooldown of 450, the lower 50 pixels are greyed.
            y = img.si[i].hei * this.game.KingSkillCool / 900;
            float y_p = (float)img.si[i].hei - y;
            ImageProcess.SetGLColor(0.2F, 0.2F, 0.2F, 1.0F);
            this.im.DrawImgS(img, i, b_x, b_y + y_p * ratio, 0.0F, y_p, (float)img.si[i].wid, y, b_w, y * ratio);
            ImageProcess.SetGLColor(1.0F, 1.0F, 1.0F, 1.0F);
         }

         this.im.DrawNumSize(b_x + 80.0F * ratio, b_y + 5.0F * ratio, GameMain.mydata.SkillCount, this.NumberWhiteMidImg, -6, 0, 10, 0, 0.6F * ratio);
      } else if (skillCool == 0 && mode >= 1 && mode <= 6 && this.ButUseFood[mode - 1] > 0) {
         if (Game.GameMode == 1) {
            y = mode < 4 ? 87.0F : 100.0F;
            float x = b_x + b_w / 2.0F;
            this.fm.SetFont(1, 25, 255, 255, 255, 255);
            this.fm.SetStrokeColor(0, 0, 0, 255);
            this.fm.DrawStrSize(Messages.getString("GameUI.34"), x, b_y + (y + 6.0F) * ratio, 20, -1, ratio, ratio);
         } else if (mode - 1 >= 0 && mode - 1 < 3) {
            y = 100.0F;
            if (mode < 4) {
               y = 87.0F;
            }

            float x = b_x + b_w / 2.0F;
            // Show the cost in red when current food cannot pay it.
            if (this.Food[0] < (float)this.ButUseFood[mode - 1]) {
               this.fm.SetFont(1, 29, 223, 70, 70, 255);
            } else {
               this.fm.SetFont(1, 29, 255, 255, 255, 255);
            }

            this.fm.SetStrokeColor(0, 0, 0, 255);
            // Centre the food icon and its cost as one group. The icon takes 36 pixels before the
            // text, so the group starts half of (text + 36) * ratio left of x.
            float food_pos_x = x - ((FontManager.GetStrWidth_NoneCheck(GameString.BUTTON_USE_FOOD[mode - 1], -1.0F) + 36.0F) * ratio / 2.0F + 1.0F);
            this.im.DrawImgSSizeNotCenter(this.UIImg[0], 6, food_pos_x, b_y + y * ratio, 0.4F * ratio);
            this.fm.DrawStrSize(GameString.BUTTON_USE_FOOD[mode - 1], food_pos_x + 36.0F * ratio, b_y + (y + 6.0F) * ratio, 0, -1, ratio, ratio);
         }
      }

      // With AutoUnit on, soldier buttons 1 to 3 show their delay only while SoldierOn is set.
      // Other modes always reach the check.
      if (!this.game.AutoUnit || mode - 1 < 0 || mode - 1 >= 3 || this.SoldierOn[mode - 1]) {
         if (skillCool == 0 && mode < 4 && this.ButDelay[mode][1] > 0 && this.ButDelay[mode][0] > 0) {
            float dy = b_x + b_w / 2.0F;
            float b2_x = dy - this.UIImg[0].si[19].wid / 2 * ratio;
            float b2_y = b_y + b_h / 2.0F - this.UIImg[0].si[19].hei / 2 * ratio;
            this.im.DrawImgSSizeNotCenter(this.UIImg[0], 19, b2_x, b2_y, ratio);
            // The bar width is the remaining delay share of the full bar. The number below shows
            // the delay divided by 60, so 120 shows 2.
            float wid = (float)this.UIImg[0].si[20].wid * (float)this.ButDelay[mode][0] / (float)this.ButDelay[mode][1];
            float hei = (float)this.UIImg[0].si[20].hei;
            this.im.DrawImgS(this.UIImg[0], 20, b2_x, b2_y, 0.0F, 0.0F, wid, hei, wid * ratio, hei * ratio);
            y = b2_y - 4.0F * ratio;
            this.im.DrawNumSize(dy, y, this.ButDelay[mode][0] / 60, this.NumberBrownSmallImg, -2, 0, 20, 0, ratio);
         }
      }

      if (fire_b && this.ButFireAlpha[mode] > 0.0F) {
         float alpha = this.ButFireAlpha[mode];
         // Additive blend for the glow, so alpha is also applied to the colour channels to fade
         // it.
         GLES11.glBlendFunc(1, 1);
         ImageProcess.SetGLColor(alpha, alpha, alpha, alpha);
         b_x += img.si[i].wid / 2 * ratio;
         b_y += img.si[i].hei / 2 * ratio;
         this.im
            .DrawImgSRotateCenterSize(
               GameMain.CommonImg,
               14,
               b_x,
               b_y,
               GameMain.CommonImg.si[14].wid / 2,
               GameMain.CommonImg.si[14].hei / 2,
               this.ButFireAngle[mode],
               ratio * fire_ratio
            );
         ImageProcess.SetGLColor(1.0F, 1.0F, 1.0F, 1.0F);
         // Restore the standard premultiplied blend (GL_ONE, GL_ONE_MINUS_SRC_ALPHA) for later
         // draws.
         GLES11.glBlendFunc(1, 771);
      }
   }
}

package com.zenvatix.debtsnowball;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    private R() {}
    public static final class array {
        private array() {}
        public static final int payment_method=0x7f030000;
        public static final int pref_example_list_titles=0x7f030001;
        public static final int pref_example_list_values=0x7f030002;
        public static final int pref_sync_frequency_titles=0x7f030003;
        public static final int pref_sync_frequency_values=0x7f030004;
    }
    public static final class color {
        private color() {}
        public static final int accent=0x7f060019;
        public static final int accent_pressed=0x7f06001c;
        public static final int bkg_card=0x7f060023;
        public static final int black=0x7f060024;
        public static final int ic_launcher_background=0x7f060071;
        public static final int primary=0x7f060247;
        public static final int primary_dark=0x7f060248;
        public static final int primary_pressed=0x7f06024d;
        public static final int purple_200=0x7f060252;
        public static final int purple_700=0x7f060253;
        public static final int ripple=0x7f060255;
        public static final int teal_200=0x7f060262;
        public static final int text_primary=0x7f060266;
    }
    public static final class drawable {
        private drawable() {}
        public static final int drawer_shadow=0x7f08007a;
        public static final int ic_add_white_24dp=0x7f08007d;
        public static final int ic_baseline_close_24=0x7f08007f;
        public static final int ic_drawer=0x7f080081;
        public static final int ic_launcher_foreground=0x7f080083;
    }
    public static final class id {
        private id() {}
        public static final int TableRow01=0x7f09000e;
        public static final int TableRow02=0x7f09000f;
        public static final int action_example=0x7f09003c;
        public static final int action_settings=0x7f090043;
        public static final int ad_view_container=0x7f090047;
        public static final int add_alarm_fab=0x7f090049;
        public static final int add_debt_action_text=0x7f09004a;
        public static final int add_debt_fab=0x7f09004b;
        public static final int add_fab=0x7f09004c;
        public static final int add_payment_action_text=0x7f09004d;
        public static final int add_payment_fab=0x7f09004e;
        public static final int add_person_fab=0x7f09004f;
        public static final int amountOwedBox=0x7f090056;
        public static final int balance=0x7f090061;
        public static final int chart=0x7f090075;
        public static final int container=0x7f090086;
        public static final int credName=0x7f09008d;
        public static final int creditorBox=0x7f09008e;
        public static final int creditor_select=0x7f09008f;
        public static final int date=0x7f090094;
        public static final int date_select=0x7f090096;
        public static final int dayReminder=0x7f090097;
        public static final int debtMainLayout=0x7f090098;
        public static final int debt_budget=0x7f090099;
        public static final int debtlist=0x7f09009a;
        public static final int debtview_balance=0x7f09009b;
        public static final int debtview_min=0x7f09009c;
        public static final int debtview_name=0x7f09009d;
        public static final int debtview_progress=0x7f09009e;
        public static final int drawer_layout=0x7f0900b6;
        public static final int dueDateBox=0x7f0900b8;
        public static final int fab=0x7f0900c5;
        public static final int initalOwed=0x7f0900e7;
        public static final int interest=0x7f0900e8;
        public static final int interestBox=0x7f0900e9;
        public static final int interestGained=0x7f0900ea;
        public static final int interestPaid=0x7f0900eb;
        public static final int interest_rate=0x7f0900ec;
        public static final int minPaymentBox=0x7f09011a;
        public static final int min_payment=0x7f09011b;
        public static final int monthsToDebtFree=0x7f090123;
        public static final int navigation_drawer=0x7f090143;
        public static final int notificationTxt=0x7f090149;
        public static final int pager=0x7f090152;
        public static final int pager_title_strip=0x7f090153;
        public static final int payment=0x7f09015c;
        public static final int paymentAmount=0x7f09015d;
        public static final int paymentCreditor=0x7f09015e;
        public static final int paymentDate=0x7f09015f;
        public static final int paymentMainLayout=0x7f090160;
        public static final int payment_amount_box=0x7f090161;
        public static final int paymentlist=0x7f090162;
        public static final int principle=0x7f09016e;
        public static final int principlePaid=0x7f09016f;
        public static final int scrollView1=0x7f090187;
        public static final int spinnerTarget=0x7f0901a6;
        public static final int table=0x7f0901bc;
        public static final int tableLayout1=0x7f0901bd;
        public static final int tableRow1=0x7f0901be;
        public static final int tableRow2=0x7f0901bf;
        public static final int tableRow3=0x7f0901c0;
        public static final int tableRow4=0x7f0901c1;
        public static final int textView1=0x7f0901da;
        public static final int textView2=0x7f0901db;
        public static final int textView3=0x7f0901dc;
        public static final int textView4=0x7f0901dd;
        public static final int textView5=0x7f0901de;
        public static final int textView6=0x7f0901df;
        public static final int totalDebTRow=0x7f0901f0;
        public static final int totalDebt=0x7f0901f1;
    }
    public static final class layout {
        private layout() {}
        public static final int activity_activity_debt_snowball=0x7f0c001c;
        public static final int add_edit_debt=0x7f0c001d;
        public static final int add_edit_payment=0x7f0c001e;
        public static final int debt_details=0x7f0c0022;
        public static final int debtview=0x7f0c0023;
        public static final int drawer_debt_snowball=0x7f0c0033;
        public static final int fragment_activity_debt_details=0x7f0c0035;
        public static final int fragment_activity_debt_snowball=0x7f0c0036;
        public static final int fragment_payment_dash=0x7f0c0037;
        public static final int main_chart=0x7f0c003c;
        public static final int main_debts=0x7f0c003d;
        public static final int main_payments=0x7f0c003e;
        public static final int noti_layout=0x7f0c006a;
        public static final int payment_list=0x7f0c0071;
        public static final int payment_schedual=0x7f0c0072;
        public static final int payment_view=0x7f0c0073;
        public static final int spiner=0x7f0c0089;
    }
    public static final class menu {
        private menu() {}
        public static final int activity__debt_snowball=0x7f0d0000;
        public static final int global=0x7f0d0003;
    }
    public static final class mipmap {
        private mipmap() {}
        public static final int ic_launcher=0x7f0e0000;
        public static final int ic_launcher_foreground=0x7f0e0001;
        public static final int ic_launcher_round=0x7f0e0002;
    }
    public static final class string {
        private string() {}
        public static final int action_example=0x7f10001b;
        public static final int action_settings=0x7f10001c;
        public static final int amount_owed_string=0x7f10001d;
        public static final int app_name=0x7f10001f;
        public static final int banner_ad_unit_id=0x7f100021;
        public static final int creditor_string=0x7f10003c;
        public static final int currencyType=0x7f10003d;
        public static final int debt_name_string=0x7f10003e;
        public static final int dueDate=0x7f10003f;
        public static final int interestRate=0x7f100047;
        public static final int min_payment_string=0x7f100076;
        public static final int monthlybudget=0x7f100077;
        public static final int navigation_drawer_close=0x7f10009c;
        public static final int navigation_drawer_open=0x7f10009d;
        public static final int payment_amount=0x7f1000ab;
        public static final int payment_date=0x7f1000ac;
        public static final int pref_default_display_name=0x7f1000ad;
        public static final int pref_description_social_recommendations=0x7f1000ae;
        public static final int pref_header_data_sync=0x7f1000af;
        public static final int pref_header_general=0x7f1000b0;
        public static final int pref_header_notifications=0x7f1000b1;
        public static final int pref_ringtone_silent=0x7f1000b2;
        public static final int pref_title_add_friends_to_messages=0x7f1000b3;
        public static final int pref_title_display_name=0x7f1000b4;
        public static final int pref_title_new_message_notifications=0x7f1000b5;
        public static final int pref_title_ringtone=0x7f1000b6;
        public static final int pref_title_social_recommendations=0x7f1000b7;
        public static final int pref_title_sync_frequency=0x7f1000b8;
        public static final int pref_title_system_sync_settings=0x7f1000b9;
        public static final int pref_title_vibrate=0x7f1000ba;
        public static final int reminder=0x7f1000bc;
        public static final int title_activity_settings=0x7f1000c7;
        public static final int title_section1=0x7f1000c8;
        public static final int title_section2=0x7f1000c9;
        public static final int title_section3=0x7f1000ca;
    }
    public static final class style {
        private style() {}
        public static final int AppTheme=0x7f110008;
        public static final int Theme_DebtSnowball=0x7f110213;
        public static final int borderMarginFull=0x7f110421;
        public static final int borderMarginLeftSide=0x7f110422;
        public static final int borderMarginRightTop=0x7f110423;
        public static final int receiptLayoutAppearance=0x7f110424;
        public static final int receiptLayoutAppearanceLarge=0x7f110425;
        public static final int textLayoutAppearance=0x7f110426;
        public static final int textLayoutAppearanceBigger=0x7f110427;
    }
    public static final class xml {
        private xml() {}
        public static final int line_point_formatter_with_plf1=0x7f130000;
        public static final int line_point_formatter_with_plf2=0x7f130001;
        public static final int pref_data_sync=0x7f130002;
        public static final int pref_general=0x7f130003;
        public static final int pref_headers=0x7f130004;
        public static final int pref_notification=0x7f130005;
        public static final int prefs=0x7f130006;
    }
    public static final class dimen {
        private dimen() {}
        public static final int activity_horizontal_margin=0x7f070052;
        public static final int activity_vertical_margin=0x7f070053;
        public static final int domain_label_font_size=0x7f070096;
        public static final int domain_tick_label_font_size=0x7f070097;
        public static final int legend_text_font_size=0x7f0700a5;
        public static final int navigation_drawer_width=0x7f07022a;
        public static final int pie_segment_label_font_size=0x7f07023a;
        public static final int range_label_font_size=0x7f070242;
        public static final int range_tick_label_font_size=0x7f070243;
        public static final int title_font_size=0x7f070251;
    }
}

/*
 * Builds a province, city and area address picker from the fixed ADDRESS_DATA table and shows it
 * as a full-width popup. parseData turns the table into a name-ordered map once, in the
 * constructor. The province, city and area lists are shared by reference with their wheel
 * adapters, so a change means clearing and refilling a list and then notifying its adapter. A
 * province change runs updateCities, which also runs updateAreas, and a city change runs
 * updateAreas. The confirm button reads the three current names back from the wheel positions.
 */
package com.talvolor.usedbooks.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.ui.wheelview.OnWheelChangedListener;
import com.talvolor.usedbooks.ui.wheelview.WheelView;
import com.talvolor.usedbooks.ui.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A bottom panel with three linked wheels: province, city and area. Turning a wheel refills the
 * wheels to its right. 确定 reports the three names to the OnAddressSelectedListener and closes
 * the panel; 取消 only closes it. The names follow setDefaultAddress("广东", "深圳", "福田区"):
 * provinces and cities without their 省/市 suffix.
 */
public class AddressPickerPopup extends PopupWindow
{
    /**
     * One line per province: "province|city:area,area;city:area,...". The list covers the
     * provinces with their main cities and areas.
     */
    private static final String[] ADDRESS_DATA = {
            "北京|北京:东城区,西城区,朝阳区,丰台区,石景山区,海淀区,门头沟区,房山区,通州区,顺义区,昌平区,大兴区,怀柔区,平谷区,密云区,延庆区",
            "天津|天津:和平区,河东区,河西区,南开区,河北区,红桥区,东丽区,西青区,津南区,北辰区,武清区,宝坻区,滨海新区,宁河区,静海区,蓟州区",
            "上海|上海:黄浦区,徐汇区,长宁区,静安区,普陀区,虹口区,杨浦区,闵行区,宝山区,嘉定区,浦东新区,金山区,松江区,青浦区,奉贤区,崇明区",
            "重庆|重庆:渝中区,大渡口区,江北区,沙坪坝区,九龙坡区,南岸区,北碚区,渝北区,巴南区,万州区,涪陵区,黔江区,长寿区,江津区,合川区,永川区,南川区",
            "河北|石家庄:长安区,桥西区,新华区,裕华区,井陉矿区,藁城区,鹿泉区,栾城区;唐山:路南区,路北区,古冶区,开平区,丰南区,丰润区,曹妃甸区;秦皇岛:海港区,山海关区,北戴河区,抚宁区;邯郸:邯山区,丛台区,复兴区,峰峰矿区;邢台:桥东区,桥西区;保定:竞秀区,莲池区,满城区,清苑区,徐水区;张家口:桥东区,桥西区,宣化区,下花园区;承德:双桥区,双滦区;沧州:新华区,运河区;廊坊:安次区,广阳区;衡水:桃城区,冀州区",
            "山西|太原:小店区,迎泽区,杏花岭区,尖草坪区,万柏林区,晋源区;大同:平城区,云冈区;阳泉:城区,矿区,郊区;长治:潞州区,上党区;晋城:城区;朔州:朔城区,平鲁区;晋中:榆次区;运城:盐湖区;忻州:忻府区;临汾:尧都区;吕梁:离石区",
            "内蒙古|呼和浩特:新城区,回民区,玉泉区,赛罕区;包头:东河区,昆都仑区,青山区,石拐区,九原区;乌海:海勃湾区,海南区,乌达区;赤峰:红山区,元宝山区,松山区;通辽:科尔沁区;鄂尔多斯:东胜区,康巴什区;呼伦贝尔:海拉尔区,扎赉诺尔区;巴彦淖尔:临河区;乌兰察布:集宁区",
            "辽宁|沈阳:和平区,沈河区,大东区,皇姑区,铁西区,苏家屯区,浑南区,沈北新区,于洪区,辽中区;大连:中山区,西岗区,沙河口区,甘井子区,旅顺口区,金州区,普兰店区;鞍山:铁东区,铁西区,立山区,千山区;抚顺:新抚区,东洲区,望花区,顺城区;本溪:平山区,溪湖区,明山区,南芬区;丹东:元宝区,振兴区,振安区;锦州:古塔区,凌河区,太和区;营口:站前区,西市区,鲅鱼圈区,老边区;阜新:海州区,新邱区,太平区,细河区,清河门区;辽阳:白塔区,文圣区,宏伟区,弓长岭区,太子河区;盘锦:双台子区,兴隆台区,大洼区;铁岭:银州区,清河区;朝阳:双塔区,龙城区;葫芦岛:连山区,龙港区,南票区",
            "吉林|长春:南关区,宽城区,朝阳区,二道区,绿园区,双阳区,九台区;吉林:昌邑区,龙潭区,船营区,丰满区;四平:铁西区,铁东区;辽源:龙山区,西安区;通化:东昌区,二道江区;白山:浑江区,江源区;松原:宁江区;白城:洮北区",
            "黑龙江|哈尔滨:道里区,南岗区,道外区,平房区,松北区,香坊区,呼兰区,阿城区,双城区;齐齐哈尔:龙沙区,建华区,铁锋区,昂昂溪区,富拉尔基区,碾子山区,梅里斯达斡尔族区;鸡西:鸡冠区,恒山区,滴道区,梨树区,城子河区,麻山区;鹤岗:向阳区,工农区,南山区,兴安区,东山区,兴山区;双鸭山:尖山区,岭东区,四方台区,宝山区;大庆:萨尔图区,龙凤区,让胡路区,红岗区,大同区;伊春:伊美区,乌翠区,友好区,金林区;佳木斯:向阳区,前进区,东风区,郊区;七台河:新兴区,桃山区,茄子河区;牡丹江:东安区,阳明区,爱民区,西安区;黑河:爱辉区;绥化:北林区",
            "江苏|南京:玄武区,秦淮区,建邺区,鼓楼区,浦口区,栖霞区,雨花台区,江宁区,六合区,溧水区,高淳区;无锡:锡山区,惠山区,滨湖区,梁溪区,新吴区;徐州:鼓楼区,云龙区,贾汪区,泉山区,铜山区;常州:天宁区,钟楼区,新北区,武进区,金坛区;苏州:虎丘区,吴中区,相城区,姑苏区,吴江区;南通:通州区,崇川区,海门区;连云港:连云区,海州区,赣榆区;淮安:淮安区,淮阴区,清江浦区,洪泽区;盐城:亭湖区,盐都区,大丰区;扬州:广陵区,邗江区,江都区;镇江:京口区,润州区,丹徒区;泰州:海陵区,高港区,姜堰区;宿迁:宿城区,宿豫区",
            "浙江|杭州:上城区,拱墅区,西湖区,滨江区,萧山区,余杭区,富阳区,临安区,临平区,钱塘区;宁波:海曙区,江北区,北仑区,镇海区,鄞州区,奉化区;温州:鹿城区,龙湾区,瓯海区,洞头区;嘉兴:南湖区,秀洲区;湖州:吴兴区,南浔区;绍兴:越城区,柯桥区,上虞区;金华:婺城区,金东区;衢州:柯城区,衢江区;舟山:定海区,普陀区;台州:椒江区,黄岩区,路桥区;丽水:莲都区",
            "安徽|合肥:瑶海区,庐阳区,蜀山区,包河区;芜湖:镜湖区,鸠江区,弋江区,湾沚区,繁昌区;蚌埠:龙子湖区,蚌山区,禹会区,淮上区;淮南:大通区,田家庵区,谢家集区,八公山区,潘集区;马鞍山:花山区,雨山区,博望区;淮北:杜集区,相山区,烈山区;铜陵:铜官区,义安区,郊区;安庆:迎江区,大观区,宜秀区;黄山:屯溪区,黄山区,徽州区;滁州:琅琊区,南谯区;阜阳:颍州区,颍东区,颍泉区;宿州:埇桥区;六安:金安区,裕安区,叶集区;亳州:谯城区;池州:贵池区;宣城:宣州区",
            "福建|福州:鼓楼区,台江区,仓山区,马尾区,晋安区,长乐区;厦门:思明区,海沧区,湖里区,集美区,同安区,翔安区;莆田:城厢区,涵江区,荔城区,秀屿区;三明:三元区,沙县区;泉州:鲤城区,丰泽区,洛江区,泉港区;漳州:芗城区,龙文区,龙海区,长泰区;南平:延平区,建阳区;龙岩:新罗区,永定区;宁德:蕉城区",
            "江西|南昌:东湖区,西湖区,青云谱区,青山湖区,新建区,红谷滩区;景德镇:昌江区,珠山区;萍乡:安源区,湘东区;九江:濂溪区,浔阳区,柴桑区;新余:渝水区;鹰潭:月湖区,余江区;赣州:章贡区,南康区,赣县区;吉安:吉州区,青原区;宜春:袁州区;抚州:临川区,东乡区;上饶:信州区,广丰区,广信区",
            "山东|济南:历下区,市中区,槐荫区,天桥区,历城区,长清区,章丘区,济阳区,莱芜区,钢城区;青岛:市南区,市北区,黄岛区,崂山区,李沧区,城阳区,即墨区;淄博:淄川区,张店区,博山区,临淄区,周村区;枣庄:市中区,薛城区,峄城区,台儿庄区,山亭区;东营:东营区,河口区,垦利区;烟台:芝罘区,福山区,牟平区,莱山区,蓬莱区;潍坊:潍城区,寒亭区,坊子区,奎文区;济宁:任城区,兖州区;泰安:泰山区,岱岳区;威海:环翠区,文登区;日照:东港区,岚山区;临沂:兰山区,罗庄区,河东区;德州:德城区,陵城区;聊城:东昌府区,茌平区;滨州:滨城区,沾化区;菏泽:牡丹区,定陶区",
            "河南|郑州:中原区,二七区,管城回族区,金水区,上街区,惠济区;开封:龙亭区,顺河回族区,鼓楼区,禹王台区,祥符区;洛阳:老城区,西工区,瀍河回族区,涧西区,偃师区,孟津区,洛龙区;平顶山:新华区,卫东区,石龙区,湛河区;安阳:文峰区,北关区,殷都区,龙安区;鹤壁:鹤山区,山城区,淇滨区;新乡:红旗区,卫滨区,凤泉区,牧野区;焦作:解放区,中站区,马村区,山阳区;濮阳:华龙区;许昌:魏都区,建安区;漯河:源汇区,郾城区,召陵区;三门峡:湖滨区,陕州区;南阳:宛城区,卧龙区;商丘:梁园区,睢阳区;信阳:浉河区,平桥区;周口:川汇区,淮阳区;驻马店:驿城区",
            "湖北|武汉:江岸区,江汉区,硚口区,汉阳区,武昌区,青山区,洪山区,东西湖区,汉南区,蔡甸区,江夏区,黄陂区,新洲区;黄石:黄石港区,西塞山区,下陆区,铁山区;十堰:茅箭区,张湾区,郧阳区;宜昌:西陵区,伍家岗区,点军区,猇亭区,夷陵区;襄阳:襄城区,樊城区,襄州区;鄂州:梁子湖区,华容区,鄂城区;荆门:东宝区,掇刀区;孝感:孝南区;荆州:沙市区,荆州区;黄冈:黄州区;咸宁:咸安区;随州:曾都区",
            "湖南|长沙:芙蓉区,天心区,岳麓区,开福区,雨花区,望城区;株洲:荷塘区,芦淞区,石峰区,天元区,渌口区;湘潭:雨湖区,岳塘区;衡阳:珠晖区,雁峰区,石鼓区,蒸湘区,南岳区;邵阳:双清区,大祥区,北塔区;岳阳:岳阳楼区,云溪区,君山区;常德:武陵区,鼎城区;张家界:永定区,武陵源区;益阳:资阳区,赫山区;郴州:北湖区,苏仙区;永州:零陵区,冷水滩区;怀化:鹤城区;娄底:娄星区",
            "广东|广州:荔湾区,越秀区,海珠区,天河区,白云区,黄埔区,番禺区,花都区,南沙区,从化区,增城区;深圳:罗湖区,福田区,南山区,宝安区,龙岗区,盐田区,龙华区,坪山区,光明区;珠海:香洲区,斗门区,金湾区;汕头:龙湖区,金平区,濠江区,潮阳区,潮南区,澄海区;佛山:禅城区,南海区,顺德区,三水区,高明区;韶关:武江区,浈江区,曲江区;湛江:赤坎区,霞山区,坡头区,麻章区;肇庆:端州区,鼎湖区,高要区;江门:蓬江区,江海区,新会区;茂名:茂南区,电白区;惠州:惠城区,惠阳区;梅州:梅江区,梅县区;汕尾:城区;河源:源城区;阳江:江城区,阳东区;清远:清城区,清新区;东莞:莞城街道,南城街道,东城街道,万江街道;中山:石岐街道,东区街道,西区街道,南区街道;潮州:湘桥区,潮安区;揭阳:榕城区,揭东区;云浮:云城区,云安区",
            "广西|南宁:兴宁区,青秀区,江南区,西乡塘区,良庆区,邕宁区,武鸣区;柳州:城中区,鱼峰区,柳南区,柳北区,柳江区;桂林:秀峰区,叠彩区,象山区,七星区,雁山区,临桂区;梧州:万秀区,长洲区,龙圩区;北海:海城区,银海区,铁山港区;防城港:港口区,防城区;钦州:钦南区,钦北区;贵港:港北区,港南区,覃塘区;玉林:玉州区,福绵区;百色:右江区,田阳区;贺州:八步区,平桂区;河池:金城江区,宜州区;来宾:兴宾区;崇左:江州区",
            "海南|海口:秀英区,龙华区,琼山区,美兰区;三亚:海棠区,吉阳区,天涯区,崖州区;三沙:西沙区,南沙区;儋州:那大镇",
            "四川|成都:锦江区,青羊区,金牛区,武侯区,成华区,龙泉驿区,青白江区,新都区,温江区,双流区,郫都区,新津区;自贡:自流井区,贡井区,大安区,沿滩区;攀枝花:东区,西区,仁和区;泸州:江阳区,纳溪区,龙马潭区;德阳:旌阳区,罗江区;绵阳:涪城区,游仙区,安州区;广元:利州区,昭化区,朝天区;遂宁:船山区,安居区;内江:市中区,东兴区;乐山:市中区,沙湾区,五通桥区,金口河区;南充:顺庆区,高坪区,嘉陵区;眉山:东坡区,彭山区;宜宾:翠屏区,南溪区,叙州区;广安:广安区,前锋区;达州:通川区,达川区;雅安:雨城区,名山区;巴中:巴州区,恩阳区;资阳:雁江区",
            "贵州|贵阳:南明区,云岩区,花溪区,乌当区,白云区,观山湖区;六盘水:钟山区,六枝特区,水城区;遵义:红花岗区,汇川区,播州区;安顺:西秀区,平坝区;毕节:七星关区;铜仁:碧江区,万山区",
            "云南|昆明:五华区,盘龙区,官渡区,西山区,东川区,呈贡区,晋宁区;曲靖:麒麟区,沾益区,马龙区;玉溪:红塔区,江川区;保山:隆阳区;昭通:昭阳区;丽江:古城区;普洱:思茅区;临沧:临翔区",
            "西藏|拉萨:城关区,堆龙德庆区,达孜区;日喀则:桑珠孜区;昌都:卡若区;林芝:巴宜区;山南:乃东区;那曲:色尼区",
            "陕西|西安:新城区,碑林区,莲湖区,灞桥区,未央区,雁塔区,阎良区,临潼区,长安区,高陵区,鄠邑区;铜川:王益区,印台区,耀州区;宝鸡:渭滨区,金台区,陈仓区,凤翔区;咸阳:秦都区,杨陵区,渭城区;渭南:临渭区,华州区;延安:宝塔区,安塞区;汉中:汉台区,南郑区;榆林:榆阳区,横山区;安康:汉滨区;商洛:商州区",
            "甘肃|兰州:城关区,七里河区,西固区,安宁区,红古区;嘉峪关:雄关街道;金昌:金川区;白银:白银区,平川区;天水:秦州区,麦积区;武威:凉州区;张掖:甘州区;平凉:崆峒区;酒泉:肃州区;庆阳:西峰区;定西:安定区;陇南:武都区",
            "青海|西宁:城东区,城中区,城西区,城北区,湟中区;海东:乐都区,平安区",
            "宁夏|银川:兴庆区,西夏区,金凤区;石嘴山:大武口区,惠农区;吴忠:利通区,红寺堡区;固原:原州区;中卫:沙坡头区",
            "新疆|乌鲁木齐:天山区,沙依巴克区,新市区,水磨沟区,头屯河区,达坂城区,米东区;克拉玛依:独山子区,克拉玛依区,白碱滩区,乌尔禾区;吐鲁番:高昌区;哈密:伊州区",
            "台湾|台北:中正区,大同区,中山区,松山区,大安区,万华区,信义区,士林区,北投区,内湖区,南港区,文山区;高雄:新兴区,前金区,苓雅区,盐埕区,鼓山区,旗津区,前镇区,三民区,左营区,楠梓区,小港区;台中:中区,东区,南区,西区,北区,西屯区,南屯区,北屯区",
            "香港|香港:中西区,湾仔区,东区,南区,油尖旺区,深水埗区,九龙城区,黄大仙区,观塘区,荃湾区,屯门区,元朗区,北区,大埔区,西贡区,沙田区,葵青区,离岛区",
            "澳门|澳门:花地玛堂区,圣安多尼堂区,大堂区,望德堂区,风顺堂区,嘉模堂区,圣方济各堂区",
    };

    /**
     * Province name to (city name to area list); LinkedHashMap keeps the table's order, so a
     * keySet is in the order the wheels show.
     */
    private Map<String, Map<String, List<String>>> addressMap = new LinkedHashMap<>();
    /**
     * Filled once by parseData; index i is the province of ADDRESS_DATA[i], and the province
     * wheel's position indexes this list.
     */
    private List<String> provinces = new ArrayList<>();
    /**
     * The same list object lives on in cityAdapter, so it is only cleared and refilled, never
     * reassigned; the same holds for areas and areaAdapter.
     */
    private List<String> cities = new ArrayList<>();
    private List<String> areas = new ArrayList<>();

    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView areaWheel;
    /**
     * Kept so updateCities and updateAreas can call notifyDataChanged after changing the shared
     * lists.
     */
    private TextWheelAdapter cityAdapter;
    private TextWheelAdapter areaAdapter;
    private OnAddressSelectedListener listener;

    public AddressPickerPopup(Context context)
    {
        super(context);
        // Must run before the adapters are built, because the province adapter reads provinces.
        parseData();
        View layout = LayoutInflater.from(context).inflate(R.layout.pop_address_picker, null);
        provinceWheel = (WheelView) layout.findViewById(R.id.pop_province);
        cityWheel = (WheelView) layout.findViewById(R.id.pop_city);
        areaWheel = (WheelView) layout.findViewById(R.id.pop_area);

        provinceWheel.setViewAdapter(new TextWheelAdapter(context, provinces));
        cityAdapter = new TextWheelAdapter(context, cities);
        cityWheel.setViewAdapter(cityAdapter);
        areaAdapter = new TextWheelAdapter(context, areas);
        areaWheel.setViewAdapter(areaAdapter);
        // Both adapters must exist before this call, since it notifies them; it fills cities and
        // areas, which start empty, for the province wheel's current position.
        updateCities();

        provinceWheel.addChangingListener(new OnWheelChangedListener()
        {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue)
            {
                // Refills cities for the new province, resets the city wheel to 0 and then refills
                // areas.
                updateCities();
            }
        });
        cityWheel.addChangingListener(new OnWheelChangedListener()
        {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue)
            {
                // Only the area wheel depends on the city, so the province wheel is left alone.
                updateAreas();
            }
        });

        layout.findViewById(R.id.pop_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        layout.findViewById(R.id.pop_sure).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // getProvince, getCity and getArea read the wheel positions and shared lists,
                // which dismissing does not change, so the names are still right after closing.
                dismiss();
                if (listener != null)
                {
                    // City or area comes through as an empty string when its list is empty.
                    listener.onAddressSelected(getProvince(), getCity(), getArea());
                }
            }
        });

        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes key events, so the back key closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        // Gives the popup a background, which outside-touch dismissal relies on, while leaving the
        // layout's own look showing.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void parseData()
    {
        for (String line : ADDRESS_DATA)
        {
            // String.split takes a regular expression, where a bare | means alternation, so it is
            // escaped; each line is expected to hold exactly one | between the province and its
            // cities.
            String[] parts = line.split("\\|");
            Map<String, List<String>> cityMap = new LinkedHashMap<>();
            // Example: "河北|石家庄:长安区,...;唐山:路南区,..." gives parts[0] "河北" and the city parts
            // "石家庄:长安区,..." and "唐山:路南区,...".
            for (String cityPart : parts[1].split(";"))
            {
                String[] cityAreas = cityPart.split(":");
                List<String> areaList = new ArrayList<>();
                // A city part with no colon keeps an empty area list rather than being skipped.
                if (cityAreas.length > 1)
                {
                    for (String area : cityAreas[1].split(","))
                    {
                        areaList.add(area);
                    }
                }
                // A repeated city name within one province would keep its first place but take the
                // later area list.
                cityMap.put(cityAreas[0], areaList);
            }
            addressMap.put(parts[0], cityMap);
            provinces.add(parts[0]);
        }
    }

    // Refills the city wheel for the current province, starting at its first city.
    private void updateCities()
    {
        cities.clear();
        // Looks the cities up by the province name at the wheel's position; for 广东 (index 19) this
        // gives 广州, 深圳 and so on, in table order.
        cities.addAll(addressMap.get(provinces.get(provinceWheel.getCurrentItem())).keySet());
        cityAdapter.notifyDataChanged();
        // Every province change starts at the first city, whatever the previous city index was.
        cityWheel.setCurrentItem(0);
        // Called directly rather than left to the city wheel's change listener, so the areas
        // follow the new city list even if the city index ends up the same.
        updateAreas();
    }

    // Refills the area wheel for the current city, starting at its first area.
    private void updateAreas()
    {
        areas.clear();
        // When cities is empty, getCity gives an empty string, the lookup returns null and the
        // area list stays empty.
        List<String> areaList = addressMap.get(getProvince()).get(getCity());
        if (areaList != null)
        {
            areas.addAll(areaList);
        }
        areaAdapter.notifyDataChanged();
        areaWheel.setCurrentItem(0);
    }

    private String getProvince()
    {
        // No empty check is needed here, because provinces is filled from the fixed table.
        return provinces.get(provinceWheel.getCurrentItem());
    }

    private String getCity()
    {
        // The empty-list guard keeps an empty wheel from indexing into an empty list.
        return cities.isEmpty() ? "" : cities.get(cityWheel.getCurrentItem());
    }

    private String getArea()
    {
        return areas.isEmpty() ? "" : areas.get(areaWheel.getCurrentItem());
    }

    /**
     * Turns the wheels to these names; a name that is not in the list leaves that wheel (and the
     * ones to its right) at their first item.
     */
    public void setDefaultAddress(String province, String city, String area)
    {
        // Matching is exact, so a name such as 广东省 with its suffix is not found, and the method
        // returns before any wheel moves.
        int provinceIndex = provinces.indexOf(province);
        if (provinceIndex < 0)
        {
            return;
        }
        provinceWheel.setCurrentItem(provinceIndex);
        // Refills cities for the chosen province before the city is searched; it also resets the
        // city and area wheels to 0, which is where they stay if the city is not found.
        updateCities();
        // Worked example: ("广东", "深圳", "福田区") finds province 19, city 1 among 广州, 深圳, ..., and
        // area 1 among 罗湖区, 福田区.
        int cityIndex = cities.indexOf(city);
        if (cityIndex < 0)
        {
            return;
        }
        cityWheel.setCurrentItem(cityIndex);
        updateAreas();
        // Area names repeat across cities (桥西区 is under both 石家庄 and 邢台), so only the current
        // city's areas are searched.
        int areaIndex = areas.indexOf(area);
        if (areaIndex >= 0)
        {
            areaWheel.setCurrentItem(areaIndex);
        }
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener)
    {
        this.listener = listener;
    }

    public interface OnAddressSelectedListener
    {
        void onAddressSelected(String province, String city, String area);
    }

    /**
     * Shows a list of names as centred text rows.
     */
    private static class TextWheelAdapter implements WheelViewAdapter
    {
        private Context context;
        /**
         * The same list object the popup clears and refills, so getItemsCount and getItem always
         * see the current contents.
         */
        private List<String> items;
        /**
         * Filled by the wheel that uses this adapter; notifyDataChanged tells each registered
         * observer that the list has changed.
         */
        private List<DataSetObserver> observers = new ArrayList<>();

        TextWheelAdapter(Context context, List<String> items)
        {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemsCount()
        {
            return items.size();
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent)
        {
            // A new row is inflated on every call and cachedView is ignored.
            TextView textView = createTextView(parent);
            textView.setText(items.get(index));
            return textView;
        }

        @Override
        public View getEmptyItem(View cachedView, ViewGroup parent)
        {
            return createTextView(parent);
        }

        private TextView createTextView(ViewGroup parent)
        {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the parent.
            return (TextView) LayoutInflater.from(context).inflate(R.layout.item_wheel_text, parent, false);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer)
        {
            observers.add(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer)
        {
            observers.remove(observer);
        }

        /**
         * Must be called after each change to items, or the wheel keeps drawing the old rows and
         * count.
         */
        void notifyDataChanged()
        {
            for (DataSetObserver observer : observers)
            {
                observer.onChanged();
            }
        }
    }
}

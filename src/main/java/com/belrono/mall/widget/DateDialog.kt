/*
 * Shows a bottom-aligned calendar dialog for picking one day from a list of DateBean entries. show
 * builds the dialog, and its bind callback wires the month arrows and a page listener to the
 * title, limits the calendar to the span of the list, preselects cDate and hands the tapped day to
 * the caller before dismissing. cDate lives on the object, so a day parsed in one call carries
 * into the next call when seleDate is null.
 */
package com.belrono.mall.widget

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.othershe.calendarview.listener.OnPagerChangeListener
import com.othershe.calendarview.listener.OnSingleChooseListener
import com.othershe.calendarview.utils.CalendarUtil
import com.othershe.calendarview.weiget.CalendarView
import com.belrono.mall.R
import com.belrono.mall.utils.DateUtils
import com.belrono.mall.utils.LogUtils
import com.belrono.mall.belrono.model.DateBean
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object DateDialog {

    /**
     * Starts as the current day, and each successful parse in show overwrites it; indices 0 to 2
     * are read as year, month and day.
     */
    private var cDate = CalendarUtil.getCurrentDate()

    /**
     * dataSel must hold at least one entry, because its first and last entries bound the calendar;
     * seleDate may be null, which keeps the last cDate.
     */
    fun show(seleDate: String?, context: AppCompatActivity, dataSel: List<DateBean>, onDateSelListener: (com.othershe.calendarview.bean.DateBean)-> Unit){
        var dialog = CustomDialog.build(context, R.layout.layout_selet_date, object:CustomDialog.OnBindView{
            override fun onBind(dialog: CustomDialog, v: View) {
                val calendarView = v.findViewById<CalendarView>(R.id.calendar)
                val titleView =  v.findViewById<TextView>(R.id.title)

                LogUtils.d("dateFormat :${seleDate}")

                //格式化日期字符串
                //将字符串转换成日期对象
                if (seleDate != null) {
                    // A string that does not match yyyy-MM-dd throws ParseException, which is only
                    // printed, so cDate and the title stay unchanged.
                    val format = SimpleDateFormat("yyyy-MM-dd")
                    try {
                        val date: Date = format.parse(seleDate)
                        //将日期对象转换成long型的毫秒值
                        val longTime = date.getTime()
                        cDate = CalendarUtil.getCurrentDate(longTime)
                        titleView.text = DateUtils.cangbeiTimeY_M(longTime)
                        println("longTime--$longTime${cDate[0]}, ${cDate[1]}, ${cDate[2]}")
                        LogUtils.d("longTime--$longTime${cDate[0]}, ${cDate[1]}, ${cDate[2]}")
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }


                v.findViewById<View>(R.id.rl_left).setOnClickListener(object: View.OnClickListener{
                    override fun onClick(v: View?) {
                        calendarView.lastMonth()
                    }
                })
                v.findViewById<View>(R.id.rl_right).setOnClickListener(object: View.OnClickListener{
                    override fun onClick(v: View?) {
                        calendarView.nextMonth()
                    }
                })


                calendarView.setOnPagerChangeListener(object : OnPagerChangeListener{
                    override fun onPagerChanged(date: IntArray) {
                        // Paging replaces the initial title with the shown year and month in this
                        // fixed pattern.
                        titleView.text ="${date[0]}年-${date[1]}月"
                    }
                })

                //获取日期
                val dateArray = mutableListOf<IntArray>()
                // Only entries whose state is exactly available are collected, and they go to
                // setDisableStartEndDate together with the outer bounds.
                for (dateBean in dataSel) {
                    if (dateBean.state ==  "available")
                        dateArray.add(CalendarUtil.strToArray2(dateBean.dateYYmmdd))
                }
                LogUtils.d("selected date :${cDate[0]}.${cDate[1]}.${cDate[2]}")
                // The bounds come from the first and last entries, so they cover the whole list
                // only if it is in date order; every setter must come before init, which builds
                // the calendar from them.
                calendarView.setStartEndDate(dataSel[0].dateYYmm, dataSel[dataSel.size - 1].dateYYmm)
                    .setDisableStartEndDate(dataSel[0].dateYYmmdd, dataSel[dataSel.size - 1].dateYYmmdd, dateArray)
                    .setInitDate("${cDate[0]}.${cDate[1]}")
                    .setSingleDate("${cDate[0]}.${cDate[1]}.${cDate[2]}")
                    .init()
                calendarView.setOnSingleChooseListener(object : OnSingleChooseListener{
                    override fun onSingleChoose(v: View?, date: com.othershe.calendarview.bean.DateBean?) {
                        // A null date throws here; otherwise the caller's callback runs before the
                        // dialog parameter is dismissed.
                        onDateSelListener(date!!)
                        dialog.doDismiss()
                    }
                })

            }
        })
        // Full width and content height, pinned to the bottom; because the dialog is cancelable,
        // the user can close it without picking a day.
        dialog.setCustomLayoutParams(RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT))
        dialog.setAlign(BaseDialog.ALIGN.BOTTOM)
        dialog.setCancelable(true)
        dialog.show()
    }
}

/*
 * Converts between a map of CustomerInfoBean keyed by meter number and a one-sheet .xls file at a
 * fixed path on external storage, using the jxl library. writeExcel rebuilds the whole file: a
 * header row of twelve green cells, then one row per map entry, and reports whether the write and
 * close succeeded. parseExcel reads the first sheet back, skips the header row and maps columns 0
 * to 11 onto the same bean setters, keying each bean by column 0. Both methods depend on the same
 * column order, so a column change must be made in both.
 */
package com.utils;

import android.os.Environment;

import com.bean.CustomerInfoBean;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class ExcelControll {
	/**
	 * Computed once when the class loads and shared by both methods, so reads and writes target
	 * the same file.
	 */
	private static String path = Environment.getExternalStorageDirectory().getPath()+"/红外抄表GS613.xls";
	private DecimalFormat df = new DecimalFormat("#.0");
	
	/**
	 * 写Excel写入
	 * Returns true only when the workbook was written to the file and closed.
	 */
	public static boolean writeExcel(HashMap<String, CustomerInfoBean> infos){
		WritableWorkbook wwb = null;
		try {
			// createWorkbook starts a new file in place of any existing one. If it fails, nothing
			// is written and false is returned.
			wwb = Workbook.createWorkbook(new File(path));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if(wwb!=null){
			//创建一个可写入的工作表，0表示这是第一页（sheet）
			WritableSheet ws = wwb.createSheet("南网抄表", 0);
			WritableCellFormat cellFormat = new WritableCellFormat();
			WritableCellFormat cellFormat_r = new WritableCellFormat();
			WritableCellFormat cellFormat_g = new WritableCellFormat();
			// If setting a format fails, the exception is printed and the format keeps whatever
			// was set before it; the cells are still written.
			try {
				cellFormat.setWrap(true);
				cellFormat.setAlignment(Alignment.CENTRE);
				cellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
				
				cellFormat_r.setWrap(true);
				cellFormat_r.setAlignment(Alignment.CENTRE);
				cellFormat_r.setVerticalAlignment(VerticalAlignment.CENTRE);
				cellFormat_r.setBackground(Colour.RED);
				
				cellFormat_g.setWrap(true);
				cellFormat_g.setAlignment(Alignment.CENTRE);
				cellFormat_g.setVerticalAlignment(VerticalAlignment.CENTRE);
				cellFormat_g.setBackground(Colour.GREEN);
				
			} catch (WriteException e) {
				e.printStackTrace();
			}
			// These column indexes fix the file layout; parseExcel reads the same indexes back
			// into the same fields.
			Label lbl1 = new Label(0, 0, "表号",cellFormat_g);
			Label lbl2 = new Label(1, 0, "用户姓名",cellFormat_g);
			Label lbl3 = new Label(2, 0, "用户手机",cellFormat_g);
			Label lbl4 = new Label(3, 0, "用户信息",cellFormat_g);
			Label lbl5 = new Label(4, 0, "上期度数",cellFormat_g);
			Label lbl6 = new Label(5, 0, "本期度数",cellFormat_g);
			Label lbl7 = new Label(6, 0, "上上期用量",cellFormat_g);
			Label lbl8 = new Label(7, 0, "上月用电量",cellFormat_g);
			Label lbl9 = new Label(8, 0, "本月用电量",cellFormat_g);
			Label lbl10 = new Label(9, 0, "单价",cellFormat_g);
			Label lbl11 = new Label(10, 0, "总金额",cellFormat_g);
			Label lbl12 = new Label(11, 0, "倍率",cellFormat_g);
			
			try{
				//Label的前两个参数代表列数和行数（从0开始）
				ws.addCell(lbl1);
				ws.addCell(lbl2);
				ws.addCell(lbl3);
				ws.addCell(lbl4);
				ws.addCell(lbl5);
				ws.addCell(lbl6);
				ws.addCell(lbl7);
				ws.addCell(lbl8);
				ws.addCell(lbl9);
				ws.addCell(lbl10);
				ws.addCell(lbl11);
				ws.addCell(lbl12);
				
				// Data rows start at 1 because row 0 holds the header, so the third entry visited
				// goes to row 3. Rows follow HashMap iteration order, not insertion order or meter
				// number.
				int i = 0;
				Iterator<Map.Entry<String, CustomerInfoBean>> it = infos.entrySet().iterator();
				while(it.hasNext()){
					Map.Entry<String, CustomerInfoBean> entry = it.next();
					CustomerInfoBean bean = entry.getValue();
					
					Label lbl_0 = new Label(0,i+1,bean.getBiaoHao(),cellFormat);
					Label lbl_1 = new Label(1,i+1,bean.getCustomer_name(),cellFormat);
					Label lbl_2 = new Label(2,i+1,bean.getCustomer_phone(),cellFormat);
					Label lbl_3 = new Label(3,i+1,bean.getCustomerInfo(),cellFormat);
					Label lbl_4 = new Label(4,i+1,bean.getLast_dushu(),cellFormat);
					Label lbl_5 = new Label(5,i+1,bean.getNow_dushu(),cellFormat);
					Label lbl_6 = new Label(6,i+1,bean.getLast_last_use(),cellFormat);
					Label lbl_7 = new Label(7,i+1,bean.getLast_use(),cellFormat);
					Label lbl_8 = new Label(8,i+1,bean.getNow_use(),cellFormat);
					Label lbl_9 = new Label(9,i+1,bean.getPrice(),cellFormat);
					Label lbl_10 = new Label(10,i+1,bean.getAll_count(),cellFormat);
					Label lbl_11 = new Label(11,i+1,bean.getMagnification(),cellFormat);
					
					ws.addCell(lbl_0);
					ws.addCell(lbl_1);
					ws.addCell(lbl_2);
					ws.addCell(lbl_3);
					ws.addCell(lbl_4);
					ws.addCell(lbl_5);
					ws.addCell(lbl_6);
					ws.addCell(lbl_7);
					ws.addCell(lbl_8);
					ws.addCell(lbl_9);
					ws.addCell(lbl_10);
					ws.addCell(lbl_11);
					
					i++;
				}

			}catch (RowsExceededException e) {
				e.printStackTrace();
			}catch (WriteException e) {
				e.printStackTrace();
			}
			
			try {
				//从内存中写入文件中
				wwb.write();
				//关闭资源，释放内存
				wwb.close();
				return true;
			} catch (IOException e) {
				e.printStackTrace();
			} catch (WriteException e) {
				e.printStackTrace();
			}
		}
		// Reached when createWorkbook failed or when write or close threw.
		return false;
	}
	
	public static HashMap<String, CustomerInfoBean> parseExcel(){
		Workbook workbook = null;
		HashMap<String, CustomerInfoBean> infos = new HashMap<String, CustomerInfoBean>();
		
		try {

			File xlsFile = new File(path);
			//获得工作簿对象  
			workbook = Workbook.getWorkbook(xlsFile);
		} catch (Exception e) {
			 // Any failure opening the workbook, a missing file included, returns the empty map.
			 try {
				throw new Exception("File not found");
			} catch (Exception e1) {
				return infos;
			}  
		}
		try{
			//获取第一张Sheet表
			Sheet sheet = workbook.getSheet(0);
			//页中列数
			int colNum = sheet.getColumns();
			//页中行数
			int rowNum = sheet.getRows();
			// Row 0 is the header: the i != 0 check sets no field for it, biaohao stays null and
			// its bean is dropped.
			for (int i = 0; i < rowNum; i++) {
				CustomerInfoBean bean = new CustomerInfoBean();
				String biaohao = null;
				// Columns past 11 match no case and are ignored; a sheet with fewer columns leaves
				// the later fields of each bean unset.
				for (int j = 0; j < colNum; j++) {
					Cell cell = sheet.getCell(j, i);
					
					// Every cell's text, header included, is printed to standard output.
					System.out.println(cell.getContents());
					if(i != 0){
						switch (j) {
						case 0:
							biaohao	= cell.getContents();
							bean.setBiaoHao(cell.getContents());
							break;
						case 1:
							bean.setCustomer_name(cell.getContents());
							break;
						case 2:
							bean.setCustomer_phone(cell.getContents());
							break;
						case 3:
							bean.setCustomerInfo(cell.getContents());
							break;
						case 4:
							bean.setLast_dushu(cell.getContents());
							break;
						case 5:
							bean.setNow_dushu(cell.getContents());
							break;
						case 6:
							bean.setLast_last_use(cell.getContents());
							break;
						case 7:
							bean.setLast_use(cell.getContents());
							break;
						case 8:
							bean.setNow_use(cell.getContents());
							break;
						case 9:
							bean.setPrice(cell.getContents());
							break;
						case 10:
							bean.setAll_count(cell.getContents());
							break;
						case 11:
							bean.setMagnification(cell.getContents());
							break;
						}
					}
				}
				
				// Rows with an empty first column are skipped, and a later row with the same meter
				// number replaces an earlier one.
				if(!Tools.isEmpty(biaohao)){
					infos.put(biaohao, bean);
				}
			}
			workbook.close();
		}catch (Exception e) {
			// 解析出错时返回已读取的数据
		}
		
		return infos;
	}
}

/*
 * Keeps geofence data and a message value in a GpsDBhandler database and tests whether a point
 * lies inside a polygon. Every instance method reads the app's versionCode, passes it as the
 * database version to a new handler, runs one statement and closes the database. Fence rows live
 * in geofencingtb as an id plus a lat_long string, and messages in message_send; the two insert
 * methods pass the name "LakDBLatLongNeighbourhood" to the handler while the reads and deletes
 * pass null. IsPointInPolygon is static and does not touch the database.
 */
package com.info.service;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.info.dbHandl.GpsDBhandler;
import com.info.dto.LatLong;

import java.util.ArrayList;

public class FencingFunction
{
    public Context context;

    public FencingFunction(Context context)
    {
        this.context = context;
    }

    // Ray casting test: toggles on each polygon edge crossed by a ray from the point
    public static boolean IsPointInPolygon(ArrayList<LatLong> poly, LatLong point)
    {
        int i, j;
        boolean c = false;
        // j starts at the last vertex and then trails i by one, so the closing edge from the last
        // point back to the first is tested too; an empty list skips the loop and returns false.
        for (i = 0, j = poly.size() - 1; i < poly.size(); j = i++)
        {
            if ((((poly.get(i).getLat() <= point.getLat()) && (point.getLat() < poly.get(j).getLat())) ||
                    ((poly.get(j).getLat() <= point.getLat()) && (point.getLat() < poly.get(i).getLat()))) &&
                    (point.getLon() < (((poly.get(j).getLon() - poly.get(i).getLon())
                            * (point.getLat() - poly.get(i).getLat())) / (poly.get(j).getLat() - poly.get(i).getLat()) + poly.get(i).getLon())))
            {
                if (c == true)
                {
                    c = false;
                }
                else
                {
                    c = true;
                }
            }
        }
        return c;
    }
    public void addInfo(LatLong latlongdto)
    {
        int version = 0;
        try
        {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        GpsDBhandler dBhandler = new GpsDBhandler(context, "LakDBLatLongNeighbourhood", null, version);
        SQLiteDatabase db = dBhandler.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("id", latlongdto.getId()); 
        Log.e("lat long in add", latlongdto.getLatlong());
        contentValues.put("lat_long", latlongdto.getLatlong());

        // insert returns the new row id, or -1 if the row could not be written.
        long i = db.insert("geofencingtb", null, contentValues);
        Log.e("Data inserted ", "" + i);
        db.close();

    }
    /**
     * Appends a message row.
     */
    public void addSendMessage(String send)
    {
        int version = 0;
        try
        {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        GpsDBhandler dBhandler = new GpsDBhandler(context, "LakDBLatLongNeighbourhood", null, version);
        SQLiteDatabase db = dBhandler.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("message", send );
        long i = db.insert("message_send", null, contentValues);
        Log.e("Data inserted ", "" + i+send);
        db.close();
    }
    public String getValue()
    {
        // Returned unchanged when message_send has no rows.
        String send ="false";
        int version = 0;
        try
        {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        GpsDBhandler dBhelper = new GpsDBhandler(context, null, null, version);
        SQLiteDatabase db = dBhelper.getReadableDatabase();
        String selectQuery = "SELECT * FROM message_send";
        Log.e("SQL :", selectQuery);

        Cursor cursor = db.rawQuery(selectQuery, null);


        // Only the first row of the result is read, whatever number of messages the table holds.
        if (cursor.moveToFirst()) {
        	send = cursor.getString(cursor.getColumnIndex("message"));
            Log.e("send in get",send);


        }
        db.close();
        cursor.close();
        return send;
    }
    public void deletAllMessage()
    {
        int version = 0;
        try
        {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        GpsDBhandler dbHandler = new GpsDBhandler(context, null, null, version);
        SQLiteDatabase db = dbHandler.getWritableDatabase();

        // A null where clause deletes every row; count is how many were removed.
        int count = db.delete("message_send", null, null);

        Log.e("Deleted", "Yes" + count);
        db.close();
    }
    public void deletAll()
    {
        int version = 0;
        try
        {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        GpsDBhandler dbHandler = new GpsDBhandler(context, null, null, version);
        SQLiteDatabase db = dbHandler.getWritableDatabase();

        // Clears the whole fence table, not one fence.
        int count = db.delete("geofencingtb", null, null);

        Log.e("Deleted", "Yes" + count);
        db.close();
    }
    public ArrayList<LatLong> getFencing() {
        int version = 0;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ArrayList<LatLong> list = new ArrayList<LatLong>();

        GpsDBhandler dBhelper = new GpsDBhandler(context, null, null, version);
        SQLiteDatabase db = dBhelper.getReadableDatabase();
        String selectQuery = "SELECT * FROM geofencingtb";
        Log.e("SQL :", selectQuery);

        Cursor cursor = db.rawQuery(selectQuery, null);


        // A single if rather than a loop, so the list holds at most one LatLong, the first row.
        if (cursor.moveToFirst()) {

            LatLong dto = new LatLong();
            // Column 0 is taken as the id, so this relies on the id being the first column of
            // geofencingtb.
            dto.setId(cursor.getInt(0));
            dto.setLatlong(cursor.getString(cursor.getColumnIndex("lat_long")));
            Log.e("lat long in getall", String.valueOf(dto.getLatlong()));

            list.add(dto);
        }
        db.close();
        cursor.close();
        Log.e("List Size in getall", String.valueOf(list.size()));

        return list;
    }
    public String getFencingToDraw()
    {
        int version = 0;
        try
        {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        // Returned as-is when geofencingtb is empty, so callers receive an empty string rather
        // than null.
        String latlong = "";
        GpsDBhandler dBhelper = new GpsDBhandler(context, null, null, version);
        SQLiteDatabase db = dBhelper.getReadableDatabase();
        String selectQuery = "SELECT * FROM geofencingtb";
        Log.e("SQL :", selectQuery);

        Cursor cursor = db.rawQuery(selectQuery, null);


        if (cursor.moveToFirst())
        {
            LatLong dto = new LatLong();
            dto.setId(cursor.getInt(0));
            dto.setLatlong(cursor.getString(cursor.getColumnIndex("lat_long")));
            Log.e("lat long in getall", String.valueOf(dto.getLatlong()));
            // Only the lat_long text of the first row is returned; the LatLong built above is used
            // just for logging.
            latlong = cursor.getString(cursor.getColumnIndex("lat_long"));
            Log.e("=============", "===lat long========" + latlong);
        }
        db.close();
        cursor.close();
        Log.e("List Size in getFencingToDraw", String.valueOf(latlong));

        return latlong;
    }

}

/*
 * Carries the search criteria for one expert-service request and renders them as a URL query
 * string. Callers set criteria through the Builder, whose build() logs a summary and copies every
 * field into a new ExpertServiceParam. Because the constructor is private, the Builder is the only
 * way to create one. toString() joins these fields with values inherited from BaseCommand, and
 * ExpertServiceHttpImpl appends that text to the search path.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.http

import android.util.Log
import java.net.URLEncoder

import com.evbevia.lib.net.BaseCommand

class ExpertServiceParam private constructor(builder: Builder) : BaseCommand(){
    internal var searchWord : String? = ""
    internal var category : String? = ""
    /**
     * Zero means no city is chosen; toString() then leaves out the city key entirely, and the same
     * rule applies to province.
     */
    internal var city : Int? = 0
    internal var province : Int? = 0
    internal var reorder : String? = ""
    internal var enquiry: String? = ""
    internal var age:String? = ""
    internal var other:String? = ""
    /**
     * show_type and page both default to 1 here and in the Builder, so an unset page requests the
     * first page.
     */
    internal var show_type:Int = 1
    internal var page:Int = 1

    /**
     * Copies each Builder value once, so setting the Builder again after build() does not change
     * this object.
     */
    init {
        searchWord = builder.searchWord
        category = builder.category
        city = builder.city
        province = builder.province
        reorder = builder.reorder
        enquiry = builder.enquiry
        age = builder.age
        other = builder.other
        show_type = builder.show_type
        page = builder.page
    }

    /**
     * Each setter returns the Builder itself so calls can chain. Fields left unset keep their
     * defaults, for example empty strings, city 0 and page 1.
     */
    class Builder {
        internal var searchWord : String? = ""
        internal var category : String? = ""
        internal var city : Int? = 0
        internal var province : Int? = 0
        internal var reorder : String? = ""
        internal var enquiry: String? = ""
        internal var age:String? = ""
        internal var other:String? = ""
        internal var show_type:Int = 1
        internal var page:Int = 1

        fun searchWord(searchWord : String) : Builder{
            this.searchWord = searchWord
            return this
        }

        fun category(category : String) : Builder {
            this.category = category
            return this
        }

        fun city(city : Int) : Builder {
            this.city = city
            return this
        }

        fun province(province : Int) :Builder {
            this.province = province
            return this
        }

        fun reorder(reorder : String) :Builder {
            this.reorder = reorder
            return this
        }

        fun enquiry(enquiry: String):Builder{
            this.enquiry = enquiry
            return this
        }

        fun age(age : String):Builder{
            this.age=age
            return this
        }

        fun other(other:String):Builder{
            this.other = other
            return this
        }

        fun show_type(show_type:Int):Builder{
            this.show_type = show_type
            return this
        }

        fun page(page:Int):Builder{
            this.page = page
            return this
        }

        /**
         * The log line applies the same zero-to-empty rule for city and province as toString(). It
         * only goes to Logcat; the returned object is what the request uses.
         */
        fun build() : ExpertServiceParam {
            Log.i("sarctText","other=$other&city=${if (city!=null&&city==0) "" else city}&reorder=$reorder&showType=$show_type&province=" +
                    "${if(province!=null&&province==0) "" else province}&enquiry=" +
                    "$enquiry&searchWord=$searchWord&page=$page&category=$category&age=")
            return ExpertServiceParam(this)
        }
    }

    /**
     * Builds the query with a fixed limit=10. City and province keys appear only when non-zero,
     * and enquiry and searchWord only when non-empty. searchWord alone is URL-encoded as UTF-8.
     * enquiry is sent under the key enquirys and category under categorys. Example: city 0,
     * province 12, enquiry "", searchWord "a b" and page 2 give
     * "...&province=12&searchWord=a+b&page=2&categorys=..." with no city or enquirys key.
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder()
        return stringBuilder.append("other=$other&osBuild=$osBuild")
                .append(if (city!=null&&city==0) "" else "&city=$city")
                .append("&channel=$channel&reorder=$reorder&accessToken=$accessToken")
                .append("&version=$version&showType=$show_type&uid=$uid")
                .append(if(province!=null && province==0) "" else "&province=$province")
                .append("${if(enquiry=="") "" else "&enquirys=$enquiry"}")
                .append("${if(searchWord=="") "" else "&searchWord=${URLEncoder.encode(searchWord.orEmpty(), "UTF-8")}"}&page=$page&categorys=${category}&ffrom=$ffrom&age=${age}&ts=$ts&limit=10")
                .toString()
    }


}

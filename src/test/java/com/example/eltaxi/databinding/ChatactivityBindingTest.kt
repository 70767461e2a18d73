/*
 * Checks the generated ChatactivityBinding against its layout. inflate must set every public field
 * to the view whose id has the same name, and main must be the root itself. bind on a bare
 * ScrollView must fail with a message naming the first id it cannot find.
 */
package com.example.eltaxi.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ScrollView
import com.example.eltaxi.R
import com.example.eltaxi.StartSafar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatactivityBindingTest {
    // An activity of the app, for the app's theme.
    private val activity = Robolectric.buildActivity(StartSafar::class.java).setup().get()

    @Test
    fun inflateBindsEachFieldToTheViewOfItsIdUnderTheScrollView() {
        val binding = ChatactivityBinding.inflate(LayoutInflater.from(activity))
        assertSame(binding.root, binding.main)
        for (field in ChatactivityBinding::class.java.fields.filter { it.name != "main" }) {
            // Each field's name must also be an R.id name, or getField throws.
            val id = R.id::class.java.getField(field.name).getInt(null)
            assertSame(field.name, binding.root.findViewById<View>(id), field.get(binding))
        }
        // Expects 23 view fields besides main, which is the root.
        assertEquals(23, ChatactivityBinding::class.java.fields.size - 1)
    }

    @Test
    fun bindNamesTheFirstMissingView() {
        val error = assertThrows(NullPointerException::class.java) { ChatactivityBinding.bind(ScrollView(activity)) }
        assertTrue(error.message, error.message!!.endsWith("id/btnCreateTicket"))
    }
}
